package com.fentafen.novewrite.android

/**
 * What MyApplication's own Koin module hands out as ITextLoader; no caller asks it for anything yet.
 */
interface ITextLoader

class TextLoader : ITextLoader
