/*
 * Turns six positional values (id, contents, create and update dates, sync id, deleted) into a
 * TemplateText. Every kind, including unlisted ones, takes the same path, and the constructor
 * receives the values in arrival order.
 */
package app.db.mapping;

import com.fentafen.novewrite.TemplateText;

import kotlin.jvm.functions.Function6;

public final class TemplateTextFactory6 implements Function6 {
  public final int kind;

  public TemplateTextFactory6(int kind) {
    this.kind = kind;
  }

  public final Object invoke(
      Object value0, Object value1, Object value2, Object value3, Object value4, Object value5) {
    int kind = this.kind;
    // A null first value throws NullPointerException on unboxing to long.
    long id = (Long) value0;
    String contents = (String) value1;
    Long createDate = (Long) value2;
    Long updateDate = (Long) value3;
    Long syncId = (Long) value4;
    Long deleted = (Long) value5;
    switch (kind) {
      case 0:
        return new TemplateText(id, contents, createDate, updateDate, syncId, deleted);
      case 1:
        return new TemplateText(id, contents, createDate, updateDate, syncId, deleted);
      default:
        return new TemplateText(id, contents, createDate, updateDate, syncId, deleted);
    }
  }
}
