package unnamed;

import com.jgoodies.binding.PresentationModel;

/**
 * Presentation model holding the notification of the update check status.
 * 
 */
public final class UpdateStatusPresentationModel extends PresentationModel {

  /**
   * @return singleton
   */
  public static synchronized UpdateStatusPresentationModel getInstance() {

    // Created lazily. The public instance field stays null until this is first called.
    if (null == instance) {

      instance = new UpdateStatusPresentationModel();
    }

    return instance;
  }

  private UpdateStatusPresentationModel() {
    
    // Starts with an empty notification, so views have a bean before any check reports.
    super(new NotificationModel());
  }

  /** Singleton */
  public static UpdateStatusPresentationModel instance = null;
}
