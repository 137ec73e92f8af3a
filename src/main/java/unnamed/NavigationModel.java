/*
 * Keeps one shared, lazily created model of the page the main window shows. Setting the page fires
 * a currentPage property change to bound listeners with the old and new page. The static getters
 * go through that single instance.
 */
package unnamed;

import com.jgoodies.binding.beans.Model;

/**
 * Holds the page shown in the main window as the bound property {@code currentPage}.
 */
public final class NavigationModel extends Model {

	public static final String PROPERTYNAME_CURRENT_PAGE = "currentPage";

	static final Page WELCOME_PAGE = Page.Welcome;
	static final Page LIBRARY_PAGE = Page.Library;

	private NavigationModel() {
	}

	/**
	 * Synchronized so that first calls from several threads create only one instance.
	 */
	public static synchronized NavigationModel getInstance() {
		if (null == instance) {
			instance = new NavigationModel();
		}
		return instance;
	}

	public static Page getCurrentPage() {
		return getInstance().currentPage;
	}

	public static boolean isCurrentPage(Page page) {
		return page == getCurrentPage();
	}

	public final void setCurrentPage(Page page) {
		final Page oldPage = currentPage;
		currentPage = page;
		firePropertyChange(PROPERTYNAME_CURRENT_PAGE, oldPage, page);
	}

	/**
	 * Starts at InvalidFirst, so the first page set differs from the old value and its listeners
	 * hear of it.
	 */
	private Page currentPage = Page.InvalidFirst;

	private static NavigationModel instance = null;

	private static final long serialVersionUID = 1L;
}
