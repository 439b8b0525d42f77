/*
 * Saves and loads novels, pages, page folders, plots, editor menus, photos and template texts by
 * casting each use-case or repository interface to its concrete implementation to reach the inner
 * repository or database. Each save first rewrites the record's status flag and usually its update
 * time, and page and plot saves then refresh the owning novel's timestamp. Reads run a query, map
 * each row to a model and, for editor menus, re-run on every change notification. The rest is
 * standalone glue: Compose unit and size conversion, string builders, an SLF4J level check, Koin
 * factory registration and Ktor body typing.
 */
package app.flow

import androidx.compose.runtime.Applier
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.FontScaling
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.fontscaling.FontScaleConverterFactory
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.db.SqlCursor
import com.fentafen.novewrite.model.DocumentPhoto
import com.fentafen.novewrite.model.EditorMenu
import com.fentafen.novewrite.model.Novel
import com.fentafen.novewrite.model.Page
import com.fentafen.novewrite.model.PageFolder
import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.model.SiteType
import com.fentafen.novewrite.repository.DocumentRepository
import com.fentafen.novewrite.repository.DocumentRepositoryImpl
import com.fentafen.novewrite.repository.EditorMenuRepositoryImpl
import com.fentafen.novewrite.repository.NovelRepository
import com.fentafen.novewrite.repository.NovelRepositoryImpl
import com.fentafen.novewrite.repository.PageRepository
import com.fentafen.novewrite.repository.PageRepositoryImpl
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.TemplateTextRepository
import com.fentafen.novewrite.repository.TemplateTextRepositoryImpl
import com.fentafen.novewrite.repository.toEditorMenu
import com.fentafen.novewrite.repository.toPage
import com.fentafen.novewrite.repository.toTemplateText
import com.fentafen.novewrite.usecase.EditorMenuUseCase
import com.fentafen.novewrite.usecase.EditorMenuUseCaseImpl
import com.fentafen.novewrite.usecase.NovelUseCase
import com.fentafen.novewrite.usecase.NovelUseCaseImpl
import com.fentafen.novewrite.usecase.PageUseCase
import com.fentafen.novewrite.usecase.PageUseCaseImpl
import com.fentafen.novewrite.usecase.PlotUseCase
import com.fentafen.novewrite.usecase.PlotUseCaseImpl
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.TypeInfo
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.jvm.javaType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import obbero.convertText
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.slf4j.Logger
import org.slf4j.event.Level

fun throwScopeError(scope: Scope, scopeName: String, holder: ParametersHolder, holderName: String) {
    Intrinsics.throwUndefinedForReified()
    throw NullPointerException()
}

fun isApplierSet(applier: Applier<*>?): Boolean = applier != null

fun joinStrings4(first: String, second: String, third: String, fourth: String): String = buildString { append(first); append(second); append(third); append(fourth) }

/**
 * The cast means any EditorMenuUseCase other than EditorMenuUseCaseImpl throws ClassCastException;
 * the save helpers below share this precondition.
 */
fun saveEditorMenu(emuc: EditorMenuUseCase, menu: EditorMenu):Long {
    val impl = emuc as EditorMenuUseCaseImpl
    val id = menu.id
    // New rows start at sync status 0; status 3 is saved as 1
    var syncStatus = 0L
    if (id != 0L) {
        syncStatus = menu.status_flag
        if (3L == syncStatus) {
            syncStatus = 1L
        }
    }
    val updatedMenu = menu.copy(status_flag = syncStatus)
    return (impl.editorMenuRepository as EditorMenuRepositoryImpl).saveEditorMenu(updatedMenu)
}

/**
 * With useCurrentTime false the page keeps its own updateDate. Example: page id 5, status 3 is
 * stored with status 1; id 0 is always stored with status 0. Branching on status 0 gives the same
 * result as keeping it.
 */
fun savePage(puc: PageUseCase, page: Page, useCurrentTime: Boolean = true):Long{
    val impl = puc as PageUseCaseImpl
    val updatedAt = if (useCurrentTime) Clock.System.now().toEpochMilliseconds() else page.updateDate
    val id = page.id
    var syncStatus = 0L
    if (id != 0L) {
        val currentStatus = page.status_flag
        if (currentStatus != 0L) {
            if (3L == currentStatus) {
                syncStatus = 1L
            } else {
                syncStatus = currentStatus
            }
        }
    }
    val updatedPage = page.copy(updateDate = updatedAt, status_flag = syncStatus)
    // The novel timestamp is updated only after the page row is saved, and the id returned is the
    // page's saved id.
    val savedId = (impl.pageRepository as PageRepositoryImpl).savePage(updatedPage)
    (impl.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(page.novelId)
    return savedId
}

/**
 * Unlike savePage, the update time is always set to now, with no option to keep the plot's own
 * time.
 */
fun savePlot(puc: PlotUseCase, plot: Plot):Unit{
    val impl = puc as PlotUseCaseImpl
    val now = Clock.System.now().toEpochMilliseconds()
    val id = plot.id
    var syncStatus = 0L
    if (id != 0L) {
        syncStatus = plot.status_flag
        if (3L == syncStatus) {
            syncStatus = 1L
        }
    }
    val updatedPlot = plot.copy(status_flag = syncStatus, updateDate = now)
    (impl.plotRepository as PlotRepositoryImpl).savePlot(updatedPlot)
    (impl.novelRepository as NovelRepositoryImpl).updateNovelTimestamp(plot.novelId)
}

/**
 * Uses the same status rule as savePage, but it does not update the novel's timestamp.
 */
fun savePageFolder(puc: PageUseCase, folder: PageFolder): Unit {
    val impl = puc as PageUseCaseImpl
    val now = Clock.System.now().toEpochMilliseconds()
    val id = folder.id
    var syncStatus = 0L
    if (id != 0L) {
        val currentStatus = folder.status_flag
        if (currentStatus != 0L) {
            if (3L == currentStatus) {
                syncStatus = 1L
            } else {
                syncStatus = currentStatus
            }
        }
    }
    val updatedFolder = folder.copy(updateDate = now, status_flag = syncStatus)
    (impl.pageRepository as PageRepositoryImpl).saveFolder(updatedFolder)
}

fun saveNovel(nr: NovelRepository, novel: Novel):Unit{
    (nr as NovelRepositoryImpl).saveNovel(novel, true)
}

fun updateNovel(nuc: NovelUseCase, novel: Novel):Unit{
    val impl = nuc as NovelUseCaseImpl
    val id = novel.id
    // The stored copy is read before the save below overwrites it; without it the old target site
    // could not be compared with the new one.
    val storedNovel = impl.findNovel(id)
    val now = Clock.System.now().toEpochMilliseconds()
    var syncStatus = 0L
    if (id != 0L) {
        syncStatus = novel.statusFlag
        if (3L == syncStatus) {
            syncStatus = 1L
        }
    }
    val updatedNovel = novel.copy(updateDate = now, statusFlag = syncStatus)
    saveNovel(impl.novelRepository, updatedNovel)
    if (storedNovel != null) {
        val newSiteTypeId = novel.targetSite
        val oldSiteTypeId = storedNovel.targetSite
        if (oldSiteTypeId != newSiteTypeId) {
            val oldFormat = SiteType.findById(oldSiteTypeId)?.rubyFormat
            val newFormat = SiteType.findById(newSiteTypeId)?.rubyFormat
            // Page texts are converted only when the new site uses another, non-empty format
            if (oldFormat != newFormat && newFormat != null && newFormat.length > 0) {
                val pageRepository = impl.pageRepository
                // Converted pages are written straight to the repository, so their status flag and
                // update date stay unchanged. Example: moving from a site with format x to one
                // with format y rewrites every page from getPagesByNovel with no folder filter.
                for (page in getPagesByNovel(pageRepository, novel.id)) {
                    val text = page.content ?: ""
                    // A non-null newFormat means findById already found this site, so the lookup
                    // succeeds here. An unknown old site falls back to SiteType.NOTHING.
                    val newType = SiteType.findById(newSiteTypeId)!!
                    val oldType = SiteType.findById(oldSiteTypeId) ?: SiteType.NOTHING
                    val convertedPage = page.copy(content = convertText(impl.textConvertUseCase, text, newType, oldType))
                    (pageRepository as PageRepositoryImpl).savePage(convertedPage)
                }
            }
        }
    }
}

/**
 * Returns the Long at the given index, throwing if it is null
 */
fun SqlCursor.getLongNonNull(columnName: String, index: Int): Long {
    return this.getLong(index)!!
}

fun Logger.isLevelEnabled(level: Level): Boolean {
    // Level ints: 0 trace, 10 debug, 20 info, 30 warn, 40 error
    return when (level.toInt()) {
        0 -> isTraceEnabled()
        10 -> isDebugEnabled()
        20 -> isInfoEnabled()
        30 -> isWarnEnabled()
        40 -> isErrorEnabled()
        else -> throw IllegalArgumentException("Level [$level] not recognized.")
    }
}

fun roundDpToPx(dp: Float, density: Density): Int {
    // Example: 10 dp at density 2.625 gives 26.25 px, which rounds to 26.
    val px = with(density) { Dp(dp).toPx() }
    // This covers both positive and negative infinity.
    if (px.isInfinite()) {
        return Int.MAX_VALUE
    }
    return Math.round(px)
}

fun combineModifiers(modifier: Modifier, other: Modifier): Modifier {
    // Modifier is the empty modifier, so combining with it returns the first one unwrapped; only
    // the second argument is checked this way.
    if (other === Modifier) {
        return modifier
    }
    return CombinedModifier(modifier, other)
}

/**
 * Example below the threshold: 14 sp at scale 1.0 gives 14 dp.
 */
fun spToDp(scaling: FontScaling, sp: TextUnit): Float {
    if (sp.type != TextUnitType.Sp) {
        throw IllegalStateException("Only Sp can convert to Px")
    }
    // Non-linear font scaling applies from a scale of 1.03
    if (scaling.fontScale >= 1.03f) {
        val converter = FontScaleConverterFactory.forScale(scaling.fontScale)
        // With no converter for this scale, it falls back to plain linear scaling.
        if (converter == null) {
            return scaling.fontScale * sp.value
        }
        return converter.convertSpToDp(sp.value)
    }
    return scaling.fontScale * sp.value
}

fun spToPx(sp: TextUnit, density: Density): Float {
    if (sp.type != TextUnitType.Sp) {
        throw IllegalStateException("Only Sp can convert to Px")
    }
    // Density's own sp-to-dp step applies its font scaling before the conversion to pixels.
    return with(density) { sp.toDp().toPx() }
}

fun dpSizeToPxSize(packedSize: Long, density: Density): Long {
    // Both halves NaN marks an unspecified size
    if (packedSize != 9205357640488583168L) {
        // The upper 32 bits hold the width as raw float bits and the lower 32 bits hold the
        // height.
        val width = with(density) { Dp(Float.fromBits((packedSize shr 32).toInt())).toPx() }
        val height = with(density) { Dp(Float.fromBits((packedSize and 0xffffffffL).toInt())).toPx() }
        // The mask keeps a sign-extended height from overwriting the width bits. Example: 10 x 20
        // dp at density 2 is packed as 20 x 40 px.
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
    }
    return 9205357640488583168L
}

/**
 * This is the inverse of spToDp. Example: 17 dp at scale 0.85 gives 20 sp.
 */
fun dpToSp(scaling: FontScaling, dp: Float): TextUnit {
    if (scaling.fontScale < 1.03f) {
        return TextUnit(dp / scaling.fontScale, TextUnitType.Sp)
    }
    val converter = FontScaleConverterFactory.forScale(scaling.fontScale)
    return TextUnit(if (converter != null) converter.convertDpToSp(dp) else dp / scaling.fontScale, TextUnitType.Sp)
}

/**
 * The order is prefix, first, middle, second, with no suffix. Example: (3, 5, "(", ",") gives
 * "(3,5".
 */
fun formatIntPair(first: Int, second: Int, prefix: String, middle: String): String {
    return buildString { append(prefix); append(first); append(middle); append(second) }
}

/**
 * Example: ("p", 1, "-", 2, "s") gives "p1-2s".
 */
fun formatMixed(prefix: String, first: Int, middle: String, second: Int, suffix: String): String {
    return buildString { append(prefix); append(first); append(middle); append(second); append(suffix) }
}

fun concat2(first: String, second: String): String = first + second

fun concat3(first: String, second: String, third: String): String = first + second + third

fun appendStrings4(first: String, second: String, third: String, fourth: String): String {
    return StringBuilder(first).append(second).append(third).append(fourth).toString()
}

/**
 * This mutates the caller's builder and returns all of its contents, not just the appended part. A
 * null value is appended as the text "null".
 */
fun appendLongAndString(builder: StringBuilder, value: Long?, suffix: String): String {
    return builder.append(value).append(suffix).toString()
}

fun startBuilder(text: String): StringBuilder = StringBuilder().append(text)

/**
 * It returns the builder itself, so callers can keep appending.
 */
fun buildLongBuilder(prefix: String, suffix: String, value: Long): StringBuilder {
    return StringBuilder(prefix).append(value).append(suffix)
}

/**
 * A null folderId returns every row from selectVisibleAll for the novel; otherwise only rows in
 * that folder are returned. Each list is sized to the row count up front.
 */
fun getPagesByNovel(repository: PageRepository, novelId: Long, folderId: Long? = null): ArrayList<Page> {
    val database = (repository as PageRepositoryImpl).database
    if (folderId == null) {
        val rows = database.pageQueries.selectVisibleAll(novelId).executeAsList()
        val pages = ArrayList<Page>(rows.size)
        for (row in rows) {
            pages.add(row.toPage())
        }
        return pages
    }
    val rows = database.pageQueries.selectVisibleAllInFolder(novelId, folderId).executeAsList()
    val pages = ArrayList<Page>(rows.size)
    for (row in rows) {
        pages.add(row.toPage())
    }
    return pages
}

fun getDocumentPhotos(repository: DocumentRepository, novelId: Long): ArrayList<DocumentPhoto> {
    // Rows come from selectVisibleAllByNovelId and are turned into models with
    // DocumentPhoto.fromDbEntity.
    val rows = (repository as DocumentRepositoryImpl).database.documentPhotoQueries.selectVisibleAllByNovelId(novelId).executeAsList()
    val photos = ArrayList<DocumentPhoto>(rows.size)
    for (row in rows) {
        photos.add(DocumentPhoto.fromDbEntity(row))
    }
    return photos
}

// Rows without a last-use time are skipped
fun getTemplateTexts(repository: TemplateTextRepository) =
    (repository as TemplateTextRepositoryImpl).database.templateTextQueries.selectVisibleAll().executeAsList()
        .filter { it.latestUse != null }
        .mapTo(ArrayList()) { it.toTemplateText() }

fun observeEditorMenus(emuc: EditorMenuUseCase): Flow<List<EditorMenu>> {
    val repository = (emuc as EditorMenuUseCaseImpl).editorMenuRepository as EditorMenuRepositoryImpl
    // asFlow emits the query once on collection and again on each change notification for it.
    val queryFlow = repository.database.editorMenuQueries.selectAll().asFlow()
    return queryFlow
        .map { it.executeAsList() }
        .map { rows -> rows.map { it.toEditorMenu() } }
}

fun throwIfFailure(result: Result<Any?>): RuntimeException {
    // getOrThrow rethrows a failure's exception. On success an exception is only returned, not
    // thrown.
    result.getOrThrow()
    return RuntimeException("A function returning Nothing returned")
}

fun throwUnsupportedOperation(message: String): RuntimeException {
    // It never returns normally; the return type lets a call sit inside a throw expression.
    throw UnsupportedOperationException(message)
}

fun <T> singleDefinitionWithOptions(
    module: Module,
    factory: SingleInstanceFactory<T>,
    options: BeanDefinition<T>.() -> Unit
): KoinDefinition<T> {
    // The options are applied to the bean definition behind the factory, and the same
    // KoinDefinition is returned for further chaining.
    return KoinDefinition(module, factory).onOptions(options)
}

@OptIn(KoinInternalApi::class)
fun <T> createFactoryInstance(definition: BeanDefinition<T>, module: Module): FactoryInstanceFactory<T> {
    // Koin's factory kind builds a new instance on each resolution.
    val factory = FactoryInstanceFactory(definition)
    // Indexing registers the factory under its primary type. Without it the module could not
    // resolve the definition.
    module.indexPrimaryType(factory)
    return factory
}

@OptIn(KoinInternalApi::class)
fun <T> createSingleInstance(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> {
    // Koin's single kind creates one instance and reuses it for later resolutions.
    val factory = SingleInstanceFactory(definition)
    module.indexPrimaryType(factory)
    return factory
}

@OptIn(InternalAPI::class)
fun applyBodyType(kClass: KClass<*>, kType: KType, builder: HttpRequestBuilder) {
    // Passing the full KType keeps generic arguments, such as the element type of a List body, for
    // the serializer.
    builder.bodyType = TypeInfo(kClass, kType.javaType, kType)
}
