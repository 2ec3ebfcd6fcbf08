/*
 * Declares no members of its own, so it offers only what it inherits from UtilsBase.
 */
package br.com.dortevel.app.util;

public class CTeUtils extends UtilsBase {
}
