package com.daldania.presentation.components;

import com.jgoodies.binding.adapter.Bindings;
import com.jgoodies.binding.beans.PropertyAdapter;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.looks.LookUtils;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;

import org.jdesktop.application.ResourceMap;

import unnamed.AppContext;
import unnamed.RatingMouseListener;
import unnamed.Theme;

/**
 * Panel to display and set rating of a user for a saying
 */
public final class RatingPane extends JPanel
{

  /**
   * Property name for manual setting and changing of rating
   */
  public static final String PROPERTYNAME_RATING = "rating";

  /**
   * Whether the pane is active in UI i.e. displayed and handling clicks (otherwise used in buffer)
   */
  private final boolean m_ActivePane;
  /**
   * Icons for different button states
   */
  private Icon SelectedImage, UnselectedImage, OverImage, DisabledImage;

  /**
   * Set of (five) buttons used to visually represent a rating
   */
  private JRadioButton[] m_Buttons;
  /**
   * Saying rating updated from UI
   */
  private int m_Rating = 0;

  /**
   * Menu that holds items to manipulate rating
   */
  private JPopupMenu m_PopupMenu;


  /**
   * Constructs panel used to display and set saying rating given by user
   * @param active whether the instance is used in UI and handles clicks (otherwise used in buffer)
   * @param name name of a panel to display and bind
   */
  public RatingPane(boolean active, String name)
  {
    setName(name);

    m_ActivePane = active;

    // Buttons must exist before layout and icon loading, because both iterate over them.
    initButtons();
    layoutButtons();
    loadIcons();

    assert 0 == getRating();
    assert SelectedImage != null && OverImage != null;
  }


  /**
   * Updates rating representation in UI according to passed value
   * @param rating received saying rating
   */
  public final void setRating(int rating)
  {
    // press additional buttons and raise others from left to right
    for (int i = 0; i < m_Buttons.length; i++)
    {
      // Buttons whose index is below rating get selected. Rating 3 selects the first three and
      // clears the last two; 0 or less clears all; more than 5 selects all.
      if (i < rating)
        m_Buttons[i].setSelected(true);
      else
        m_Buttons[i].setSelected(false);
    }

    boolean assertionsEnabled = false;
    // This assignment runs only when assertions are enabled, so the counting below is skipped
    // otherwise.
    assert assertionsEnabled = true;
    if (assertionsEnabled)
    {
      // check matching selected buttons and rating
      int selectedButtons = 0;
      for (JRadioButton button : m_Buttons)
      {
        if (button.isSelected())
          selectedButtons++;
      }
      // Fails for ratings outside 0 to 5, since at most five buttons can be selected.
      assert selectedButtons == rating;
    }

    m_Rating = rating;
  }


  /**
   * Retrieves rating if applied from UI for a saying
   * @return rating of current saying
   */
  public final int getRating()
  {
    return m_Rating;
  }


  /**
   * Enables rating panel displaying in disabled state (highlighted and unable to press)
   * @param enabled whether the rating panel can be modified
   */
  @Override
  public final void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    // Disabling the panel also disables each button, so each one shows the disabled icon.
    for (JRadioButton button : m_Buttons)
      button.setEnabled(enabled);
  }


  /**
   * Sets actions on rating buttons and panel itself
   * Additionally binds rating action and panel and unrating action and pop-up menu.
   * Those bondings cause correct state changes of these components if a rating action will be enabled
   * or disabled somewhere else e.g. in toolbar
   * @param actionMap where rating action is placed
   */
  public final void bindActions(ActionMap actionMap)
  {
    Action rateAction = actionMap.get("rate");
    RatingMouseListener mouseListener = new RatingMouseListener(this);

    for (int i = 0; i < m_Buttons.length; i++)
    {
      JRadioButton button = m_Buttons[i];

      // checked at process of rating by serving (i.e. storing and showing) in UI
      button.putClientProperty("Index", i + 1);
      
      // All buttons share one rate action. The one-based Index property, 1 to 5, tells which level
      // was clicked.
      button.setAction(rateAction);
      // remove text received from action
      button.setHideActionText(true);

      // hook mouse event handler to change button look
      button.addMouseListener(mouseListener);
    }

    JMenuItem unrateItem = new JMenuItem();
    Action unrateAction = actionMap.get("unrate");
    Theme.bindAction(unrateItem, unrateAction);
    m_PopupMenu.add(unrateItem);
    // don't align menu items one by one as there is only one
    m_PopupMenu.putClientProperty("JPopupMenu.noMargin", Boolean.TRUE);

    // bind states of panels with action states only for those stored in UI
    if (m_ActivePane)
    {
      // Only the displayed pane follows the enabled state of the rate and unrate actions; a buffer
      // pane keeps its own state.
      Bindings.bind(this, "enabled", new PropertyAdapter<Action>(rateAction, "enabled", true));
      Bindings.bind(m_PopupMenu, "enabled", new PropertyAdapter<Action>(unrateAction, "enabled", true));
    }
  }


  /**
   * Creates buttons and other needed objects to represent rating editing
   */
  private void initButtons()
  {
    // buffering panel isn't transparent
    setOpaque(!m_ActivePane);

    // build button for each rating level
    m_Buttons = new JRadioButton[]
        {
            new JRadioButton(), new JRadioButton(), new JRadioButton(), new JRadioButton(), new JRadioButton()
        };
    assert 5 == m_Buttons.length;
    for (JRadioButton button : m_Buttons)
    {
      button.setOpaque(false);
      // rating buttons don't take focus
      button.setFocusable(false);
    }

    m_PopupMenu = new JPopupMenu();
  }


  /**
   * Placing buttons in cells
   */
  private void layoutButtons()
  {
    // column settings to free layout
    FormLayout layout = new FormLayout(
        "5*(default)",
        "default:grow"
      );

    PanelBuilder builder = new PanelBuilder(layout, this);
    CellConstraints constraints = new CellConstraints();

    int column = 1;
    for (JRadioButton button : m_Buttons)
    {
      // FormLayout cells are one-based, so the buttons fill columns 1 to 5 of the single row.
      builder.add(button, constraints.xy(column, 1));
      button.setMargin(Theme.margin);

      column++;
    }
  }


  /**
   * Load and set rating images
   */
  private void loadIcons()
  {
    final ResourceMap resourceMap = AppContext.getResourceMap();
    String iconIndexString;

    // use different size for different screen resolutions considering scaling factor
    if(LookUtils.IS_LOW_RESOLUTION)
    {
      // Icon size suffix: at low resolution 20 for the active pane and 16 for the buffer,
      // otherwise 24 and 20.
      if (m_ActivePane)
        iconIndexString = "20";
      else
        iconIndexString = "16";
    }
    else
    {
      if (m_ActivePane)
        iconIndexString = "24";
      else
        iconIndexString = "20";
    }

    // Keys take the form "RatingPane.SelectedImage24".
    SelectedImage = resourceMap.getIcon("RatingPane.SelectedImage" + iconIndexString);
    UnselectedImage = resourceMap.getIcon("RatingPane.UnselectedImage" + iconIndexString);
    OverImage = resourceMap.getIcon("RatingPane.OverImage" + iconIndexString);
    DisabledImage = resourceMap.getIcon("RatingPane.DisabledImage" + iconIndexString);

    // apply images
    for (JRadioButton button : m_Buttons)
    {
      applyIcons(button);
      // The disabled icon is set only here. applyIcons leaves it alone, so restoring icons after
      // hover keeps it.
      button.setDisabledIcon(DisabledImage);
    }
  }


  /**
   * Applies corresponding naturally visual icons to a button
   * @param button button to place icons at
   */
  private void applyIcons(JRadioButton button)
  {
    button.setIcon(UnselectedImage);
    button.setSelectedIcon(SelectedImage);
  }


  /**
   * Retrieves the pop-up menu to manipulate rating
   * @return standard popup menu
   */
  public static JPopupMenu getPopupMenu(RatingPane ratingPane)
  {
    return ratingPane.m_PopupMenu;
  }


  /**
   * Retrieves all buttons used to set and show rating
   * @param ratingPane which to get buttons
   * @return array of all buttons
   */
  public static JRadioButton[] getButtons(RatingPane ratingPane)
  {
    // Returns the pane's own array, so changes made through it affect the pane.
    return ratingPane.m_Buttons;
  }


  /**
   * To set light over images while dragging and moving mouse
   * @param button button to set over images on
   */
  public static void showOverIcons(RatingPane ratingPane, JRadioButton button)
  {
    // Both icons get the over image, so a hovered button looks the same whether or not it is
    // selected.
    button.setIcon(ratingPane.OverImage);
    button.setSelectedIcon(ratingPane.OverImage);
  }


  /**
   * To show default icons after dragging and moving mouse
   * @param button button to reset images
   */
  public static void applyDefaultIcons(RatingPane ratingPane, JRadioButton button)
  {
    ratingPane.applyIcons(button);
  }

}
