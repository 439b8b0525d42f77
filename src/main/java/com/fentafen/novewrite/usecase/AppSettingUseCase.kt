package com.fentafen.novewrite.usecase

/**
 * Declares no members, so callers holding this type cannot reach settingFlow or the save methods.
 */
interface AppSettingUseCase {
}
