package unnamed;

/**
 * Problem of the program that is shown to the user; a fatal one closes the program.
 */
public final class ApplicationException extends RuntimeException {

	public ApplicationException(String message, boolean fatal) {
		super(message);
		this.fatal = fatal;
	}

	public ApplicationException(String message, Throwable cause, boolean fatal) {
		super(message, cause);
		this.fatal = fatal;
	}

	/** @return true, if the program must close */
	public final boolean isFatal() {
		return fatal;
	}

	private final boolean fatal;

	private static final long serialVersionUID = 1L;
}
