package com.fentafen.novewrite.model

/** The request for the novel list; the list's sort and filter come from the display setting. */
class NovelListQueryRequestParam
