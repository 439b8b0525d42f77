package com.fentafen.novewrite.model

/**
 * What the novel list asks the data layer for; every caller asks for the whole list.
 */
class NovelListQueryRequestParam
