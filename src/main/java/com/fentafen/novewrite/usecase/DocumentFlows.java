/*
 * Builds one flow that pairs a novel's documents with its photos, reading straight from the use
 * case's repositories. The first combine joins the sort order preference flow with the mapped
 * document query flow. The second combine joins that result with the mapped photo query flow.
 * Under combine, a new value comes out whenever any input emits, once every input has emitted at
 * least once.
 */
package com.fentafen.novewrite.usecase;

import app.cash.sqldelight.coroutines.FlowQuery;

import com.fentafen.novewrite.repository.DocumentRepositoryImpl;
import com.fentafen.novewrite.repository.DocumentRepositoryImpl$findAllAsFlow$$inlined$map$3;
import com.fentafen.novewrite.repository.DocumentRepositoryImpl$findAllAsFlow$$inlined$map$4;
import com.fentafen.novewrite.repository.DocumentRepositoryImpl$findAllPhotoByNovelIdAsFlow$$inlined$map$3;
import com.fentafen.novewrite.repository.DocumentRepositoryImpl$findAllPhotoByNovelIdAsFlow$$inlined$map$4;
import com.fentafen.novewrite.repository.PreferenceRepositoryImpl;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt__ZipKt$combine$$inlined$unsafeFlow$1;
import kotlinx.coroutines.flow.MutableStateFlow;

public abstract class DocumentFlows {
    public static FlowKt__ZipKt$combine$$inlined$unsafeFlow$1 observeDocumentsWithPhotos(DocumentUseCase useCase, long novelId) {
        // These casts require the concrete DocumentUseCaseImpl, PreferenceRepositoryImpl and
        // DocumentRepositoryImpl; any other implementation fails with a ClassCastException.
        DocumentUseCaseImpl useCaseImpl = (DocumentUseCaseImpl) useCase;
        MutableStateFlow sortOrderFlow = ((PreferenceRepositoryImpl) useCaseImpl.getPreferenceRepository()).getSortOrderFlow();
        DocumentUseCaseImpl$findAllAsFlow$$inlined$map$1 sortOrderSource = new DocumentUseCaseImpl$findAllAsFlow$$inlined$map$1(sortOrderFlow);
        DocumentRepositoryImpl repository = (DocumentRepositoryImpl) useCaseImpl.getDocumentRepository();
        // Each query is turned into a Flow by FlowQuery.a. Both queries take the same novelId, so
        // documents and photos come from one novel.
        Flow documentFlow = FlowQuery.a(repository.getDatabase().getDocumentQueries().findAllByNovelId(novelId));
        DocumentRepositoryImpl$findAllAsFlow$$inlined$map$3 documentMap3 = new DocumentRepositoryImpl$findAllAsFlow$$inlined$map$3(documentFlow);
        DocumentRepositoryImpl$findAllAsFlow$$inlined$map$4 documentMap4 = new DocumentRepositoryImpl$findAllAsFlow$$inlined$map$4(documentMap3);
        DocumentUseCaseImpl$findAllAsFlow$1 documentsTransform = new DocumentUseCaseImpl$findAllAsFlow$1(3, null);
        FlowKt__ZipKt$combine$$inlined$unsafeFlow$1 documentsFlow = new FlowKt__ZipKt$combine$$inlined$unsafeFlow$1(sortOrderSource, documentMap4, documentsTransform);
        Flow photoFlow = FlowQuery.a(repository.getDatabase().getPhotoQueries().findAllByNovelId(novelId));
        DocumentRepositoryImpl$findAllPhotoByNovelIdAsFlow$$inlined$map$3 photoMap3 = new DocumentRepositoryImpl$findAllPhotoByNovelIdAsFlow$$inlined$map$3(photoFlow);
        DocumentRepositoryImpl$findAllPhotoByNovelIdAsFlow$$inlined$map$4 photoMap4 = new DocumentRepositoryImpl$findAllPhotoByNovelIdAsFlow$$inlined$map$4(photoMap3);
        DocumentUseCaseImpl$findAllAsFlow$2 photosTransform = new DocumentUseCaseImpl$findAllAsFlow$2(3, null);
        // The returned flow is cold: nothing is queried until it is collected, and each collector
        // starts its own pipeline.
        return new FlowKt__ZipKt$combine$$inlined$unsafeFlow$1(documentsFlow, photoMap4, photosTransform);
    }
}
