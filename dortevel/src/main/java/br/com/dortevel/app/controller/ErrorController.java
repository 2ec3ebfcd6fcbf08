/*
 * Shows error messages in one lazily created ErrorView that is reused on every call, so each
 * message replaces the text of the previous one.
 */
package br.com.dortevel.app.controller;

import br.com.dortevel.app.view.ErrorView;

public class ErrorController {

    private static ErrorView errorView;

    public static void showError(String messageError) {
        getErrorView().getTextError().setText(messageError);
        getErrorView().setVisible(true);
    }

    public static ErrorView getErrorView() {
        if (errorView == null) {
            errorView = new ErrorView(null);
        }
        return errorView;
    }
}
