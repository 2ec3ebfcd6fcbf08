/*
 * Lists six document kinds as plain constants with no fields or behaviour.
 */
package br.com.dortevel.app.util;

public enum TypeDocument {
    
    NFE, NFSE, CTE, GNRE, CCE, CTEOS    
}
