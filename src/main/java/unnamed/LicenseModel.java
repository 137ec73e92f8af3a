package unnamed;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;
import com.jgoodies.validation.util.DefaultValidationResultModel;
import com.jgoodies.validation.util.ValidationUtils;

import java.beans.PropertyChangeListener;
import java.util.Date;

/**
 * Supports the user's registration state with visual cues and validation
 * 
 */
public final class LicenseModel extends Model {
  
  public static final String PROPERTYNAME_LICENSE_KEY = "licenseKey";

  public static final String PROPERTYNAME_REGISTERED = "registered";
  
  /**
   * Will be called only once during every run of the application.
   * 
   * @return singleton
   */
  public static synchronized LicenseModel getInstance(final Date firstActiveDate) {

    // The first call fixes the trial days from the given date. Later calls must pass null
    // (asserted), since the date is no longer used.
    if (null == m_Instance) {

      m_Instance = new LicenseModel(firstActiveDate);
    }
    else {
      
      assert null == firstActiveDate;
    }

    return m_Instance;
  }

  public final String getLicenseKey() {

    return m_LicenseKey;
  }

  /**
   * If the simple key is a valid one, switches to the registered state and sets the 
   * key property to the new value.
   * 
   * @param key, in raw text form
   */
  public final void register(final String key) {

    // A null key throws NullPointerException here, before validation.
    final String nonNullKey = new String(key); /* Defensive copy */
    final LicenseKeyValidator co = new LicenseKeyValidator();   
    final ValidationResult result = co.checkKey(nonNullKey);
    
    // The result is stored first so that validation messages reach bound views whether or not
    // registration succeeds.
    m_ValidationModel.setResult(result);

    // Registration can succeed only once; both branches assert that it is not yet registered.
    if (! m_ValidationModel.hasMessages()) { // If success, reset all values to the appropriate state  
     
      assert !isRegistered();
      final boolean oldRegistered = m_Registered;
      m_Registered = true;
      // Registered is fired before the key is set, so registration listeners still see the old
      // key.
      firePropertyChange(PROPERTYNAME_REGISTERED, oldRegistered, true);
      setLicenseKey(nonNullKey);
      fireMultiplePropertiesChanged();
    }
    else {
      
      assert !isRegistered();
    }
  }

  /**
   * @return true, if a valid key has been registered
   */
  public final boolean isRegistered() {

    return m_Registered;
  }

  /**
   * @return true, if no trial days are left
   */
  public final boolean isTrialEnded() {

    // Zero or fewer days left counts as ended.
    return getTrialDaysLeft() <= 0;
  }

  /**
   * @return greater-than-or-equal-to zero, but less than or equal to 60
   */
  public final int getTrialDaysLeft() {

    return m_TrialDaysLeft;
  }

  /**
   * @return message depending on whether trial has ended
   */
  public final String getActivationPaneIntro() {

    final String key = (isTrialEnded() ? "ActivationPaneIntro.TrialEnded" : "ActivationPaneIntro.Unregistered");

    return AppContext.getString(key);
  }

  public final ValidationResultModel getValidationModel() {

    return m_ValidationModel;
  }

  public final void clearValidation() {

    m_ValidationModel.setResult(ValidationResult.EMPTY);
  }

  final void setLicenseKey(final String key) {

    final String oldKey = m_LicenseKey;
    m_LicenseKey = key;
    firePropertyChange(PROPERTYNAME_LICENSE_KEY, oldKey, key);
  }

  final void addRegistrationListener(final PropertyChangeListener license) {

    addPropertyChangeListener(PROPERTYNAME_REGISTERED, license);
  }

  /**
   * If no valid firstActiveDate within the last 60 days is set, no trial days are left.
   * 
   * @param firstActiveDate first active date or null
   */
  private LicenseModel(final Date firstActiveDate) {

    final Date currentDate = new Date();
    final Date inception = ValidationUtils.getRelativeDate(-60);
    final boolean hasFirstDay = firstActiveDate != null && !currentDate.before(firstActiveDate) && firstActiveDate.after(inception);

    // Partial days are truncated. A first active date 20.9 days ago gives 60 - 20 = 40 days left.
    // A date in the future, 60 or more days old, or null gives 0.
    if (hasFirstDay) {
    
      // Trial period less the days elapsed since the first active date
      m_TrialDaysLeft = 60 - (int) ((currentDate.getTime() - firstActiveDate.getTime()) / (1000L * 60L * 60L * 24L));      
    }
    else {
      
      m_TrialDaysLeft = 0;
    }
    
    assert m_TrialDaysLeft >= 0 && m_TrialDaysLeft <= 60;
  }

  private static LicenseModel m_Instance = null;

  /** Starts unregistered */
  private boolean m_Registered = false;

  /** Set in the constructor from the first active date */
  private int m_TrialDaysLeft = 0;

  private final ValidationResultModel m_ValidationModel = new DefaultValidationResultModel();

  private String m_LicenseKey = null;
}
