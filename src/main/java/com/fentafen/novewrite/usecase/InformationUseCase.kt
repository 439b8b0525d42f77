/*
 * Declares an interface with no members; the implementation adds getInfo itself.
 */
package com.fentafen.novewrite.usecase

interface InformationUseCase {
}
