/*
 * Sealed result: Success carries data, Failure carries a KotlinExceptionWrapper, so when-branches
 * stay exhaustive.
 */
package com.fentafen.novewrite

public sealed class ResultWrapper<out T> {
  public data class Success<out T>(
    public val data: T,
  ) : ResultWrapper<T>()

  public data class Failure(
    public val error: KotlinExceptionWrapper,
  ) : ResultWrapper<Nothing>()
}
