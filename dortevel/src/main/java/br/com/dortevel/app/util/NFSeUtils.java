/*
 * Adds nothing of its own; it exposes UtilsBase members under this name.
 */
package br.com.dortevel.app.util;

public class NFSeUtils extends UtilsBase {
}
