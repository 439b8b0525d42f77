/*
 * Maps ten positional values onto one of four record types, with the kind given at construction
 * choosing the type. Kinds 0 to 4 give File, 5 to 9 Folder, 10 to 13 Novels, and 14 and above plus
 * any negative kind give Plots. The first value is always read as a long before the switch. The
 * remaining nine are interpreted per type, so the same position can mean a folder id, a parent id
 * or a page title. Each branch casts its nine values and calls the matching constructor in the
 * order it expects.
 */
package app.db.mapping;

import com.fentafen.novewrite.File;
import com.fentafen.novewrite.Folder;
import com.fentafen.novewrite.Novels;
import com.fentafen.novewrite.Plots;

import kotlin.jvm.functions.Function10;

/** A class that specifies recording functions when converting columns to records. */
public final class RecordFactory10 implements Function10 {
  /**
   * Any int is valid. A kind with no case label lands in the default branch and produces Plots,
   * the same as 14 to 17.
   */
  public final int kind;

  public RecordFactory10(int kind) {
    this.kind = kind;
  }

  /**
   * Fulfils the ten-argument Kotlin function contract, so each argument arrives as Object. A value
   * whose runtime type differs from its cast throws ClassCastException, while null passes every
   * cast except the first.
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
      Object value9) {

    int kind = this.kind;
    // Read once for every branch. Unboxing means a null first value throws NullPointerException
    // before any record is built.
    long id = (Long) value0;
    switch (kind) {
      // Each case has its own braces so it can declare locals with the same names but different
      // positions. For example, createDate comes from value5 for File but from value3 for Folder
      // and Novels. Without the braces these declarations would clash within the single switch
      // scope.
      case 0: {
        // File layout in value1 to value9: folder id, novel id, name, contents, create and update
        // dates, deleted, sync id and revision.
        Long folderId = (Long) value1;
        Long novelsId = (Long) value2;
        String name = (String) value3;
        String fileContents = (String) value4;
        Long createDate = (Long) value5;
        Long updateDate = (Long) value6;
        Long deleted = (Long) value7;
        Long syncId = (Long) value8;
        Long revision = (Long) value9;
        // File's constructor takes the values in the order they arrive, so nothing is reordered.
        return new File(
            id,
            folderId,
            novelsId,
            name,
            fileContents,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision);
      }
      // Kinds 1 to 4 repeat case 0 exactly. They must stay listed, since an unlisted kind falls to
      // the default branch and builds Plots instead.
      case 1: {
        Long folderId = (Long) value1;
        Long novelsId = (Long) value2;
        String name = (String) value3;
        String fileContents = (String) value4;
        Long createDate = (Long) value5;
        Long updateDate = (Long) value6;
        Long deleted = (Long) value7;
        Long syncId = (Long) value8;
        Long revision = (Long) value9;
        return new File(
            id,
            folderId,
            novelsId,
            name,
            fileContents,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision);
      }
      case 2: {
        Long folderId = (Long) value1;
        Long novelsId = (Long) value2;
        String name = (String) value3;
        String fileContents = (String) value4;
        Long createDate = (Long) value5;
        Long updateDate = (Long) value6;
        Long deleted = (Long) value7;
        Long syncId = (Long) value8;
        Long revision = (Long) value9;
        return new File(
            id,
            folderId,
            novelsId,
            name,
            fileContents,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision);
      }
      case 3: {
        Long folderId = (Long) value1;
        Long novelsId = (Long) value2;
        String name = (String) value3;
        String fileContents = (String) value4;
        Long createDate = (Long) value5;
        Long updateDate = (Long) value6;
        Long deleted = (Long) value7;
        Long syncId = (Long) value8;
        Long revision = (Long) value9;
        return new File(
            id,
            folderId,
            novelsId,
            name,
            fileContents,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision);
      }
      case 4: {
        Long folderId = (Long) value1;
        Long novelsId = (Long) value2;
        String name = (String) value3;
        String fileContents = (String) value4;
        Long createDate = (Long) value5;
        Long updateDate = (Long) value6;
        Long deleted = (Long) value7;
        Long syncId = (Long) value8;
        Long revision = (Long) value9;
        return new File(
            id,
            folderId,
            novelsId,
            name,
            fileContents,
            createDate,
            updateDate,
            deleted,
            syncId,
            revision);
      }
      case 5: {
        // Folder layout: value1 is the parent id and value2 the folder name, then dates, sync id,
        // order id, deleted, highlight and revision, all passed in arrival order.
        Long parentId = (Long) value1;
        String folderName = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long orderId = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Folder(
            id,
            parentId,
            folderName,
            createDate,
            updateDate,
            syncId,
            orderId,
            deleted,
            highlight,
            revision);
      }
      case 6: {
        // Kinds 6 to 9 read the same Folder layout as 5. Each needs its own label, or it would
        // fall to the Plots default.
        Long parentId = (Long) value1;
        String folderName = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long orderId = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Folder(
            id,
            parentId,
            folderName,
            createDate,
            updateDate,
            syncId,
            orderId,
            deleted,
            highlight,
            revision);
      }
      case 7: {
        Long parentId = (Long) value1;
        String folderName = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long orderId = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Folder(
            id,
            parentId,
            folderName,
            createDate,
            updateDate,
            syncId,
            orderId,
            deleted,
            highlight,
            revision);
      }
      case 8: {
        Long parentId = (Long) value1;
        String folderName = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long orderId = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Folder(
            id,
            parentId,
            folderName,
            createDate,
            updateDate,
            syncId,
            orderId,
            deleted,
            highlight,
            revision);
      }
      case 9: {
        Long parentId = (Long) value1;
        String folderName = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long orderId = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Folder(
            id,
            parentId,
            folderName,
            createDate,
            updateDate,
            syncId,
            orderId,
            deleted,
            highlight,
            revision);
      }
      case 10: {
        // Novels layout matches Folder's position for position. It has folder id and title in
        // place of parent id and folder name, and writeStatus in place of orderId.
        Long folderId = (Long) value1;
        String title = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long writeStatus = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        // Novels takes title last, so value2 moves to the tenth argument and value3 to value9 each
        // move one slot earlier.
        return new Novels(
            id,
            folderId,
            createDate,
            updateDate,
            syncId,
            writeStatus,
            deleted,
            highlight,
            revision,
            title);
      }
      case 11: {
        Long folderId = (Long) value1;
        String title = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long writeStatus = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Novels(
            id,
            folderId,
            createDate,
            updateDate,
            syncId,
            writeStatus,
            deleted,
            highlight,
            revision,
            title);
      }
      case 12: {
        Long folderId = (Long) value1;
        String title = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long writeStatus = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Novels(
            id,
            folderId,
            createDate,
            updateDate,
            syncId,
            writeStatus,
            deleted,
            highlight,
            revision,
            title);
      }
      case 13: {
        Long folderId = (Long) value1;
        String title = (String) value2;
        Long createDate = (Long) value3;
        Long updateDate = (Long) value4;
        Long syncId = (Long) value5;
        Long writeStatus = (Long) value6;
        Long deleted = (Long) value7;
        Long highlight = (Long) value8;
        Long revision = (Long) value9;
        return new Novels(
            id,
            folderId,
            createDate,
            updateDate,
            syncId,
            writeStatus,
            deleted,
            highlight,
            revision,
            title);
      }
      case 14: {
        // Plots layout starts with the two strings: value1 is the page title and value2 the
        // contents. These are followed by novel id, folder id, order id, update date, sync id,
        // deleted and highlight.
        String pageTitle = (String) value1;
        String pageContents = (String) value2;
        Long novelsId = (Long) value3;
        Long folderId = (Long) value4;
        Long orderId = (Long) value5;
        Long updateDate = (Long) value6;
        Long syncId = (Long) value7;
        Long deleted = (Long) value8;
        Long highlight = (Long) value9;
        // Novel and folder ids move ahead of title and contents. The first value, read before the
        // switch, becomes the tenth argument.
        return new Plots(
            novelsId,
            folderId,
            pageTitle,
            pageContents,
            orderId,
            updateDate,
            syncId,
            deleted,
            highlight,
            id);
      }
      case 15: {
        // Kinds 15 to 17 duplicate 14. Because the default also builds Plots with this layout,
        // their labels change nothing in the result.
        String pageTitle = (String) value1;
        String pageContents = (String) value2;
        Long novelsId = (Long) value3;
        Long folderId = (Long) value4;
        Long orderId = (Long) value5;
        Long updateDate = (Long) value6;
        Long syncId = (Long) value7;
        Long deleted = (Long) value8;
        Long highlight = (Long) value9;
        return new Plots(
            novelsId,
            folderId,
            pageTitle,
            pageContents,
            orderId,
            updateDate,
            syncId,
            deleted,
            highlight,
            id);
      }
      case 16: {
        String pageTitle = (String) value1;
        String pageContents = (String) value2;
        Long novelsId = (Long) value3;
        Long folderId = (Long) value4;
        Long orderId = (Long) value5;
        Long updateDate = (Long) value6;
        Long syncId = (Long) value7;
        Long deleted = (Long) value8;
        Long highlight = (Long) value9;
        return new Plots(
            novelsId,
            folderId,
            pageTitle,
            pageContents,
            orderId,
            updateDate,
            syncId,
            deleted,
            highlight,
            id);
      }
      case 17: {
        String pageTitle = (String) value1;
        String pageContents = (String) value2;
        Long novelsId = (Long) value3;
        Long folderId = (Long) value4;
        Long orderId = (Long) value5;
        Long updateDate = (Long) value6;
        Long syncId = (Long) value7;
        Long deleted = (Long) value8;
        Long highlight = (Long) value9;
        return new Plots(
            novelsId,
            folderId,
            pageTitle,
            pageContents,
            orderId,
            updateDate,
            syncId,
            deleted,
            highlight,
            id);
      }
      // Catches kinds 18 and above and all negative kinds, building Plots with the same layout as
      // 14 to 17.
      default: {
        String pageTitle = (String) value1;
        String pageContents = (String) value2;
        Long novelsId = (Long) value3;
        Long folderId = (Long) value4;
        Long orderId = (Long) value5;
        Long updateDate = (Long) value6;
        Long syncId = (Long) value7;
        Long deleted = (Long) value8;
        Long highlight = (Long) value9;
        return new Plots(
            novelsId,
            folderId,
            pageTitle,
            pageContents,
            orderId,
            updateDate,
            syncId,
            deleted,
            highlight,
            id);
      }
    }
  }
}
