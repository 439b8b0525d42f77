/*
 * Builds one of five page record types from twelve positional values, with the kind chosen at
 * construction deciding which. Every branch reads the values in the same layout (id, novel id,
 * title, contents, then eight Long fields). Branches differ only in the class created and the
 * argument order its constructor expects. Kind 0 gives SearchPageContent, 1
 * SelectPageShortContentAll, 8 SearchPageTitleAndContent, and 2 to 7 and 9 Pages. Every other
 * value, including 10 and negatives, gives SearchPageTitle.
 */
package app.db.mapping;

import com.fentafen.novewrite.Pages;
import com.fentafen.novewrite.SearchPageContent;
import com.fentafen.novewrite.SearchPageTitle;
import com.fentafen.novewrite.SearchPageTitleAndContent;
import com.fentafen.novewrite.SelectPageShortContentAll;

import kotlin.jvm.functions.Function12;

/** A class that specifies recording functions when converting columns to records. */
public final class PageFactory12 implements Function12 {
  /**
   * Fixed branch selector. Because the default branch catches every unlisted value, an unlisted
   * kind yields a SearchPageTitle rather than an exception.
   */
  public final int kind;

  public PageFactory12(int kind) {
    this.kind = kind;
  }

  /**
   * Implements the twelve-argument Kotlin function contract, so arguments arrive as Object and are
   * cast inside each branch. A value of the wrong type throws ClassCastException at its cast.
   */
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
      Object value11) {

    int kind = this.kind;
    switch (kind) {
      case 0:
        // Locals declared here stay in scope for the whole switch block, which is why later cases
        // assign them without redeclaring. A jump to a later case skips these initializers, so
        // each case must assign every local before using it or the code will not compile.
        long id = (Long) value0;
        Long novelsId = (Long) value1;
        String title = (String) value2;
        String contents = (String) value3;
        Long createDate = (Long) value4;
        Long updateDate = (Long) value5;
        Long deleted = (Long) value6;
        Long syncId = (Long) value7;
        Long pageUpdateDate = (Long) value8;
        Long writeStatus = (Long) value9;
        Long orderId = (Long) value10;
        Long revision = (Long) value11;
        // SearchPageContent takes the ten Long values first and title and contents last. So title
        // (value2) becomes the eleventh argument and contents (value3) the twelfth.
        return new SearchPageContent(
            id,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision,
            title,
            contents);
      case 1:
        // Assigning to the long local unboxes again, so a null first value throws
        // NullPointerException here just as in case 0.
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        // SelectPageShortContentAll and Pages take their arguments in the same order as the
        // incoming values, so value0 to value11 pass straight through.
        return new SelectPageShortContentAll(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 2:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        // Kinds 2 to 7 all build a plain Pages from the same arguments. Each is listed separately
        // so it does not fall into the default branch, which builds a different type.
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 3:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 4:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 5:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 6:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 7:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      case 8:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        // Same argument order as SearchPageContent: the Long fields first, then title and
        // contents.
        return new SearchPageTitleAndContent(
            id,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision,
            title,
            contents);
      case 9:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        // Kind 9 also yields Pages. It must stay listed, since removing it would send 9 to the
        // default branch and return a SearchPageTitle.
        return new Pages(
            id,
            novelsId,
            title,
            contents,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision);
      // Reached by kind 10 and by any value outside 0 to 9.
      default:
        id = (Long) value0;
        novelsId = (Long) value1;
        title = (String) value2;
        contents = (String) value3;
        createDate = (Long) value4;
        updateDate = (Long) value5;
        deleted = (Long) value6;
        syncId = (Long) value7;
        pageUpdateDate = (Long) value8;
        writeStatus = (Long) value9;
        orderId = (Long) value10;
        revision = (Long) value11;
        // SearchPageTitle also puts title and contents last, after revision.
        return new SearchPageTitle(
            id,
            novelsId,
            createDate,
            updateDate,
            deleted,
            syncId,
            pageUpdateDate,
            writeStatus,
            orderId,
            revision,
            title,
            contents);
    }
  }
}
