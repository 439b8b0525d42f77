/*
 * Turns eleven positional values into an EditorMenu by casting each one to its expected type and
 * passing them to the constructor in a different order. The kind chosen at construction picks a
 * switch branch, but every branch passes the same arguments, so the result does not depend on
 * kind.
 */
package app.db.mapping;

import com.fentafen.novewrite.EditorMenu;

import kotlin.jvm.functions.Function11;

public final class EditorMenuFactory11 implements Function11 {
  /**
   * Branch selector fixed at construction. Any int is accepted, and values other than 0, 1 and 2
   * reach the default branch.
   */
  public final int kind;

  public EditorMenuFactory11(int kind) {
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
      Object value10) {

    int kind = this.kind;
    // Unboxing to long means a null first value throws NullPointerException. The other Long and
    // String casts let null through, and a value of another type throws ClassCastException.
    long id = (Long) value0;
    String label = (String) value1;
    Long sortOrder = (Long) value2;
    String serviceName = (String) value3;
    Long icon = (Long) value4;
    Long createDate = (Long) value5;
    String permission = (String) value6;
    Long hide = (Long) value7;
    Long highlightLabel = (Long) value8;
    Long updateDate = (Long) value9;
    Long syncId = (Long) value10;

    switch (kind) {
      case 0:
        // The constructor takes the eight Long values first and the three strings last. So label
        // (value1) becomes the ninth argument and permission (value6) the eleventh.
        return new EditorMenu(
            id,
            sortOrder,
            icon,
            createDate,
            hide,
            highlightLabel,
            updateDate,
            syncId,
            label,
            serviceName,
            permission);
      case 1:
        return new EditorMenu(
            id,
            sortOrder,
            icon,
            createDate,
            hide,
            highlightLabel,
            updateDate,
            syncId,
            label,
            serviceName,
            permission);
      case 2:
        return new EditorMenu(
            id,
            sortOrder,
            icon,
            createDate,
            hide,
            highlightLabel,
            updateDate,
            syncId,
            label,
            serviceName,
            permission);
      default:
        return new EditorMenu(
            id,
            sortOrder,
            icon,
            createDate,
            hide,
            highlightLabel,
            updateDate,
            syncId,
            label,
            serviceName,
            permission);
    }
  }
}
