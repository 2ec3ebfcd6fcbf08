/*
 * Swing text document that keeps its content a non-negative int without leading zeros.
 * insertString, replace and remove each rebuild the would-be text, count its leading zeros and
 * then edit the underlying PlainDocument directly. Digit input that would overflow int is dropped.
 * The empty flag decides whether the text may become blank; when it is false, clearing leaves "0".
 */
package br.com.dortevel.app.view;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * PlainDocument layer for input verification.
 */
public class IntegerDoc extends PlainDocument {

	private static final long serialVersionUID = -6229359177381022868L;
	private boolean empty;

	public IntegerDoc() {

	}

	public IntegerDoc(boolean empty) {
		super();
		setEmpty(empty);
	}

	/**
	 * Insert a string into the Document at a certain position. Provides a subset of
	 * inputs for it to be a valid integer.
	 */

	public void insertString(int offs, String value, AttributeSet attrs) throws BadLocationException {
		if (value.matches("^\\d+$")) {
			StringBuffer buff = new StringBuffer(getText(0, getLength())).insert(offs, value);
			String text = buff.toString();
			int i;
			// Counts leading zeros but stops one short of the end, so "000" gives 2 and a lone
			// zero is kept.
			for (i = 0; i < text.length() - 1; i++) {
				if (text.charAt(i) != '0') {
					break;
				}
			}
			try {
				Integer.parseInt(text.substring(i));
				// Example: text "0" plus "5" at offset 1 gives "05", so i=1 is not below offs; the
				// old zero is removed and "5" inserted, leaving "5".
				if (i >= offs) {
					if (i - offs < value.length()) {
						super.remove(0, offs);
						super.insertString(0, value.substring(i - offs), attrs);
					} else {
						super.remove(0, i - value.length());
					}
				} else {
					super.insertString(offs, value, attrs);
				}
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * Removes specified number of characters
	 */
	public void remove(int offs, int len) throws BadLocationException {
		StringBuffer buff = new StringBuffer(getText(0, getLength())).delete(offs, offs + len);
		String text = buff.toString();
		int i;
		for (i = 0; i < text.length() - 1; i++) {
			if (text.charAt(i) != '0') {
				break;
			}
		}
		// Deletes the requested span plus the zeros it would expose: "105" with remove(0,1) gives
		// "05" and i=1, so two characters go, leaving "5".
		super.remove(offs, len + i);
		if (getLength() == 0 && !isEmpty()) {
			super.insertString(0, "0", null);
		}
	}

	/**
	 * Replaces the contents from offs with length len with value.
	 */
	public void replace(int offs, int len, String value, AttributeSet attrs) throws BadLocationException {
		// Empty replacement text is applied only when the document may be blank; otherwise it is
		// ignored.
		if (value == null || "".equals(value)) {
			if (isEmpty()) {
				super.replace(offs, len, value, attrs);
			}
		} else {
			if (value.matches("^\\d+$")) {
				StringBuffer buff = new StringBuffer(getText(0, getLength())).replace(offs, offs + len, value);
				String text = buff.toString();
				int i;
				for (i = 0; i < text.length() - 1; i++) {
					if (text.charAt(i) != '0') {
						break;
					}
				}
				try {
					if (!"".equals(text.substring(i))) {
						Integer.parseInt(text.substring(i));
					}
					if (i >= offs) {
						if (i - offs < value.length()) {
							super.remove(0, offs + len);
							super.insertString(0, value.substring(i - offs), attrs);
						} else {
							super.remove(0, len + i - value.length());
							if (getLength() == 0 && !isEmpty()) {
								super.insertString(0, "0", null);
							}
						}
					} else {
						super.remove(offs, len);
						super.insertString(offs, value, attrs);
					}
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	public boolean isEmpty() {
		return empty;
	}

	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
}
