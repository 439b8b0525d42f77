/*
 * Implements the member-less SyncRepository and adds nothing of its own.
 */
package com.fentafen.novewrite.repository

class SyncRepositoryImpl : SyncRepository
