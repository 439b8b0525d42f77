package com.fentafen.novewrite.repository

interface NovelRepository
