/*
 * Builds a page-history record from fourteen positional values, choosing the record class by the
 * kind given at construction. The branches do not share one input layout. Kinds 1 and 2 expect the
 * original novel id at position 11, followed by folder and order. Kind 0 and the default expect
 * folder and order at 11 and 12 and the original novel id last. All branches then pass the values
 * to constructors with the same argument order.
 */
package app.db.mapping;

import com.fentafen.novewrite.PageHistory;
import com.fentafen.novewrite.SelectPageHistoryShortContentAll;
import com.fentafen.novewrite.SelectPageHistoryShortContentAllByPageId;

import kotlin.jvm.functions.Function14;

/** A class that specifies recording functions when converting columns to records. */
public final class PageHistoryFactory14 implements Function14 {
  /**
   * Kind 0 and any value other than 1 or 2 give PageHistory. Kind 1 gives
   * SelectPageHistoryShortContentAllByPageId and kind 2 gives SelectPageHistoryShortContentAll.
   */
  public final int kind;

  public PageHistoryFactory14(int kind) {
    this.kind = kind;
  }

  public final Object invoke(
      Object value0,
      Object value1,
      Object value2,
      Object value3,
      Object value4,
      Object value5,
      Object value6,
      Object value7,
      Object value8,
      Object value9,
      Object value10,
      Object value11,
      Object value12,
      Object value13) {
    int kind = this.kind;
    switch (kind) {
      case 0:
        // Locals declared in this case are reused by the later cases through the shared switch
        // scope, and every case reassigns all fourteen before use. A null first value fails on
        // unboxing to long.
        long id = (Long) value0;
        Long pageId = (Long) value1;
        Long novelsId = (Long) value2;
        String title = (String) value3;
        String contents = (String) value4;
        Long createDate = (Long) value5;
        Long updateDate = (Long) value6;
        Long deleted = (Long) value7;
        Long syncId = (Long) value8;
        Long revision = (Long) value9;
        Long updateCount = (Long) value10;
        // Positions 11 and 12 are read as strings here. A caller using the kind 1 or 2 layout
        // would put a Long at position 11, and a non-null Long there throws ClassCastException at
        // this cast.
        String folder = (String) value11;
        String order = (String) value12;
        Long originalNovelsId = (Long) value13;
        // The constructor order moves title, contents, folder and order to the end. With this
        // layout, value13 becomes the tenth argument and value11 the thirteenth.
        return new PageHistory(
            id,
            pageId,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision,
            updateCount,
            originalNovelsId,
            title,
            contents,
            folder,
            order);
      case 1:
        id = (Long) value0;
        pageId = (Long) value1;
        novelsId = (Long) value2;
        title = (String) value3;
        contents = (String) value4;
        createDate = (Long) value5;
        updateDate = (Long) value6;
        deleted = (Long) value7;
        syncId = (Long) value8;
        revision = (Long) value9;
        updateCount = (Long) value10;
        // In this layout originalNovelsId comes before folder and order, yet it reaches the
        // constructor in the same tenth slot as in case 0.
        originalNovelsId = (Long) value11;
        folder = (String) value12;
        order = (String) value13;
        return new SelectPageHistoryShortContentAllByPageId(
            id,
            pageId,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision,
            updateCount,
            originalNovelsId,
            title,
            contents,
            folder,
            order);
      case 2:
        id = (Long) value0;
        pageId = (Long) value1;
        novelsId = (Long) value2;
        title = (String) value3;
        contents = (String) value4;
        createDate = (Long) value5;
        updateDate = (Long) value6;
        deleted = (Long) value7;
        syncId = (Long) value8;
        revision = (Long) value9;
        updateCount = (Long) value10;
        originalNovelsId = (Long) value11;
        folder = (String) value12;
        order = (String) value13;
        return new SelectPageHistoryShortContentAll(
            id,
            pageId,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision,
            updateCount,
            originalNovelsId,
            title,
            contents,
            folder,
            order);
      default:
        id = (Long) value0;
        pageId = (Long) value1;
        novelsId = (Long) value2;
        title = (String) value3;
        contents = (String) value4;
        createDate = (Long) value5;
        updateDate = (Long) value6;
        deleted = (Long) value7;
        syncId = (Long) value8;
        revision = (Long) value9;
        updateCount = (Long) value10;
        folder = (String) value11;
        order = (String) value12;
        originalNovelsId = (Long) value13;
        return new PageHistory(
            id,
            pageId,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision,
            updateCount,
            originalNovelsId,
            title,
            contents,
            folder,
            order);
    }
  }
}
