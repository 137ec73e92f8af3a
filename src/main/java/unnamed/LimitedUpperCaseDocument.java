package unnamed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * License key field document: upper case, at most a given number of characters.
 */
final class LimitedUpperCaseDocument extends PlainDocument
{
	private final int	limit;

	LimitedUpperCaseDocument( final ActivationPane owner, final int limit )
	{
		this.limit = limit;
	}

	@Override
	public final void insertString( final int offset, final String text, final AttributeSet attributes ) throws BadLocationException
	{
		if ( text != null && getLength( ) + text.length( ) <= limit )
			super.insertString( offset, text.toUpperCase( ), attributes );
	}
}
