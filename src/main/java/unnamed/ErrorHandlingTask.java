package unnamed;

/**
 * Task which passes an error to the error handler.
 */
final class ErrorHandlingTask implements Runnable
{
	private ErrorHandler handler;
	private Throwable error;

	ErrorHandlingTask(ErrorHandler handler, Throwable error)
	{
		this.handler = handler;
		this.error = error;
	}

	@Override
	public final void run()
	{
		// Shows the error captured at construction whenever the task is run.
		handler.showErrorDialog(error);
	}
}
