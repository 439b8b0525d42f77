/*
 * Backs a plot list screen: it loads the stored plots for the id taken from saved state, publishes
 * them in uiPlots, and derives uiPlotFlow, the list of sections, plots and borders that the screen
 * shows. Every editing method does its database work on the IO dispatcher and then calls initList,
 * so uiPlots is reloaded from the repository after each change rather than patched in place.
 * Reordering edits take the current UI list, drop its borders and write contiguous order indices
 * back, so a position in that list maps to a stored orderIndex. Several calls cast the use case
 * and repository to their implementation classes to reach the plot repository, the novel
 * repository and the SQL queries directly.
 */
package com.fentafen.novewrite.android.ui.fenvaria.plotlist

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.fentafen.novewrite.android.MyApplication
import com.fentafen.novewrite.android.uimodel.UiPlot
import com.fentafen.novewrite.model.Plot
import com.fentafen.novewrite.repository.PlotRepositoryImpl
import com.fentafen.novewrite.repository.toPlot
import com.fentafen.novewrite.usecase.AppSettingUseCase
import com.fentafen.novewrite.usecase.AppSettingUseCaseImpl
import com.fentafen.novewrite.usecase.PlotUseCase
import com.fentafen.novewrite.usecase.PlotUseCaseImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import timber.log.Timber

class PlotListViewModel(
    application: MyApplication,
    val plotUseCase: PlotUseCase,
    appSettingUseCase: AppSettingUseCase,
    savedStateHandle: SavedStateHandle // <= Inject Saved State here
) : AndroidViewModel(application) {

    /**
     * Required argument: a missing or null "id" entry throws at construction. The value is passed
     * to findByNovelId and to the create calls.
     */
    val plotId = savedStateHandle.get<Long?>("id")!!
    /**
     * Works only with AppSettingUseCaseImpl; any other implementation fails this cast.
     */
    val appSettingFlow= (appSettingUseCase as AppSettingUseCaseImpl).settingFlow

    /**
     * Starts as Loading; initList switches it to Ready before its query runs.
     */
    val screenState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    /**
     * Stored plots in the order last loaded by initList; uiPlotFlow maps it and addSection reads
     * its size.
     */
    val uiPlots = MutableStateFlow<List<Plot>>(emptyList())

    // Turns the stored plots into UI items, closing each section with a border
    val uiPlotFlow = uiPlots.map { plots ->
        val list = mutableListOf<UiPlot>()
        // Holds the most recent section so each following plot can point back to it; plots before
        // any section get null.
        var lastSection: UiPlot.Section? = null
        plots.forEachIndexed { index, uiPlot ->
            if (uiPlot.section) {
                val section = UiPlot.Section()
                section.id = uiPlot.id
                section.name = uiPlot.name
                section.content = uiPlot.content
                section.novelId = uiPlot.novelId
                section.section = uiPlot.section
                section.orderIndex = uiPlot.orderIndex
                section.statusFlag = uiPlot.status_flag
                section.deleted = uiPlot.deleted
                section.updateDate = uiPlot.updateDate
                section.syncId = uiPlot.syncId
                list.add(section)
                lastSection = section
            } else {
                val plot = UiPlot.Plot(
                    uiPlot.id,
                    uiPlot.name,
                    uiPlot.content,
                    uiPlot.novelId,
                    uiPlot.section,
                    uiPlot.orderIndex,
                    uiPlot.status_flag,
                    uiPlot.deleted,
                    uiPlot.updateDate,
                    uiPlot.syncId,
                    lastSection
                )
                list.add(plot)
            }
            // A border follows the last item and any item whose successor is a section, e.g. [S1,
            // P1, S2, P2] becomes [S1, P1, Border, S2, P2, Border]; an empty list yields no items.
            if (index == plots.size - 1 || plots[index + 1].section) {
                list.add(UiPlot.Border)
            }
        }
        list
    }

    init {
        // Loads the first list as soon as the view model is created.
        viewModelScope.launch {
            initList()
        }
    }

    suspend fun initList() {
        withContext(Dispatchers.IO) {
            screenState.value = ScreenState.Ready
            // The repository is queried once for this log line and again for the value emitted
            // below.
            Timber.d("initList findAll = ${(plotUseCase as PlotUseCaseImpl).plotRepository.findByNovelId(plotId)}")
            uiPlots.emit((plotUseCase as PlotUseCaseImpl).plotRepository.findByNovelId(plotId))
        }

    }

    /**
     * Seeds the list with one flagged plot and one plain plot, both given order index 1 and saved
     * in that order.
     */
    suspend fun addFirstPair() {
        withContext(Dispatchers.IO) {
            val firstSection =
                (plotUseCase as PlotUseCaseImpl).createFlaggedPlot(1, plotId)
            val firstPlot =
                (plotUseCase as PlotUseCaseImpl).createPlot(1, plotId)
            plotUseCase.savePlot(firstSection)
            plotUseCase.savePlot(firstPlot)
            initList()
        }
    }

    suspend fun addPlot(index: Int, plots: MutableList<UiPlot>) {
        withContext(Dispatchers.IO) {
            // Converts the UI position to a stored position by counting only sections and plots
            // before it, e.g. index 3 in [S1, P1, Border, S2] gives 2 because the border is
            // skipped.
            var realIndex = 0
            for (i in 0 until index) {
                val uiPlot = plots[i]
                if (uiPlot is UiPlot.Section) {
                    realIndex++
                }
                if (uiPlot is UiPlot.Plot) {
                    realIndex++
                }
            }
            // Rebuilds the stored list from the same UI items without borders, so realIndex never
            // exceeds its size.
            val list = mutableListOf<Plot>()
            plots.forEach { uiPlot ->
                if (uiPlot is UiPlot.Section) {
                    list.add(uiPlot.toPlot())
                }
                if (uiPlot is UiPlot.Plot) {
                    list.add(uiPlot.toPlot())
                }
            }
            list.add(
                realIndex,
                (plotUseCase as PlotUseCaseImpl).createPlot(realIndex, plotId)
            )
            // Each item is saved with its position as orderIndex, so items after the new plot move
            // down by one and indices stay contiguous from 0.
            list.forEachIndexed { p_index, plot ->
                plotUseCase.savePlot(plot.copy(orderIndex = p_index.toLong()))
            }
            initList()
        }
    }

    suspend fun addSection(plots: MutableList<UiPlot>) {
        withContext(Dispatchers.IO) {
            // Persists the current UI order first, then appends the flagged plot with an order
            // index equal to the number of items last loaded into uiPlots.
            savePlotList(plots)
            val section =
                (plotUseCase as PlotUseCaseImpl).createFlaggedPlot(uiPlots.value.size, plotId)
            plotUseCase.savePlot(section)
            initList()
        }
    }

    /**
     * The plotId parameter shadows the class property, so the lookup and delete use the given
     * plot's own id; a missing row changes nothing but the list is still reloaded.
     */
    suspend fun deletePlot(plotId: Long) {
        withContext(Dispatchers.IO) {
            val plotRepository = (plotUseCase as PlotUseCaseImpl).plotRepository as PlotRepositoryImpl
            val plot = plotRepository.database.plotQueries.selectById(plotId).executeAsOneOrNull()?.toPlot()
            if (plot != null) {
                if (plot.syncId == null) {
                    // Never synced, so the row can be removed outright
                    plotRepository.database.plotQueries.deleteById(plotId)
                } else {
                    // Synced rows are kept and saved with status_flag 2 and deleted false.
                    plotRepository.savePlot(
                        plot.copy(
                            status_flag = 2L,
                            deleted = false
                        )
                    )
                }
                (plotUseCase as PlotUseCaseImpl).novelRepository.updateNovelTimestamp(plot.novelId)
            }
            initList()
        }
    }

    /**
     * Does its database work on the caller's thread; addSection calls it inside the IO context.
     */
    fun savePlotList(list: List<UiPlot>) {
        // Only plots and sections take an order index; borders are skipped
        var p_index = 0
        val plots = list.mapNotNull { uiPlot ->
            when (uiPlot) {
                is UiPlot.Section -> {
                    uiPlot.toPlot().copy(orderIndex = (p_index++).toLong())
                }

                is UiPlot.Plot -> {
                    uiPlot.toPlot().copy(orderIndex = (p_index++).toLong())
                }

                else -> null
            }
        }
        // New items (id 0) get status_flag 0; for existing items a flag of 3 becomes 1 and any
        // other flag is kept, e.g. id 5 with flag 3 saves 1, id 5 with flag 2 saves 2. Every item
        // gets the current time as updateDate.
        val itemList = plots.map { plot ->
            plot.copy(
                status_flag = when (3L) {
                    plot.status_flag.takeIf { plot.id != 0L } ?: 0L -> {
                        1L
                    }

                    else -> plot.status_flag.takeIf { plot.id != 0L } ?: 0L
                },
                updateDate = Clock.System.now().toEpochMilliseconds()
            )
        }
        val plotRepository = (plotUseCase as PlotUseCaseImpl).plotRepository as PlotRepositoryImpl
        // All saves run inside one transaction on the plot queries.
        plotRepository.database.plotQueries.transaction {
            itemList.forEach { plotRepository.savePlot(it) }
        }
        // The novel timestamp is taken from the first item only; an empty list saves nothing and
        // updates no timestamp.
        plots.firstOrNull()?.let { plot ->
            (plotUseCase as PlotUseCaseImpl).novelRepository.updateNovelTimestamp(plot.novelId)
        }
    }

    companion object {}

    /**
     * Loading is only the initial value; nothing in this class sets it again once initList has
     * run.
     */
    sealed class ScreenState {
        data object Loading : ScreenState()
        data object Ready : ScreenState()
    }
}
