/*
 * An interface with no members, which SyncRepositoryImpl implements.
 */
package com.fentafen.novewrite.repository

interface SyncRepository
