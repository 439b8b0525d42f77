package com.fentafen.novewrite.ui.diary

/** What the report graph shows: characters written or writing time. */
enum class DiaryGraphType { COUNT, TIME }

/** Unit of the time graph's axis labels. */
enum class AxisLabelType { MINUTE, HOUR }
