/*
 * Checks the Koin graph that is running under Robolectric. Every singleton definition is resolved
 * once. Then a novel saved through NovelRepository is read back through NovelUseCaseImpl, which
 * can only find it if both sit on the same database.
 */
package com.fentafen.novewrite.app

import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.instance.SingleInstanceFactory
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KoinModuleTest {
    /** MyApplication's Koin builds every repository and use case over one database. */
    @OptIn(KoinInternalApi::class)
    @Test
    fun theApplicationHandsOutTheDataLayerOverOneDatabase() {
        val koin = GlobalContext.get()
        // Resolving each SingleInstanceFactory by its primary type and qualifier forces every
        // singleton to be built, so a definition that cannot be created fails the test here.
        koin.instanceRegistry.instances.values.filterIsInstance<SingleInstanceFactory<*>>().forEach { factory ->
            koin.get<Any>(factory.beanDefinition.primaryType, factory.beanDefinition.qualifier)
        }
        val novel = Novel(0, 0, "Novel", 1L, 1L, -1L, 0L, false, null, false)
        koin.get<NovelRepository>().saveNovel(novel, false)
        // The lookup uses id 1, the id expected for the first novel stored in the empty database.
        val found = (koin.get<NovelUseCase>() as NovelUseCaseImpl).findNovel(1L)
        assertEquals("Novel", found?.name)
    }
}
