package com.daldania;

import com.jgoodies.forms.util.DefaultUnitConverter;
import com.jgoodies.forms.util.UnitConverter;
import com.daldania.business.components.LaunchDispatcher;
import com.daldania.utils.CompilationDispatcher;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jdesktop.application.Application;

import unnamed.AppContext;
import unnamed.ErrorHandler;
import unnamed.Log;
import unnamed.MainFrame;
import unnamed.NotificationModel;
import unnamed.Page;
import unnamed.ShutdownOnCloseListener;
import unnamed.Theme;
import unnamed.WelcomePanel;

/**
 * Application entry point and lifecycle
 */
public final class DaldaNiaApplication extends Application
{

  /**
   * Main window
   */
  private MainFrame mainFrame;


  /**
   * Called on initialization before the GUI will be constructed
   */

  @Override
  protected final void initialize(String[] args)
  {
    super.initialize(args);
    AppContext.initialize(getContext());

    final File dataDirectory = AppContext.getDataDirectory();
    Log.init(dataDirectory.getPath(), CompilationDispatcher.isDevelopmentMode());
    // Logging must be ready before this call, because determineMode logs the mode it chose.
    LaunchDispatcher.determineMode(args);

    // initialize layout-dependent values
    Theme.initLayoutMap();

    Log.info("Application initialized");
  }


  /**
   * Called on start after {@link #initialize(String[])}
   */
  @Override
  protected final void startup()
  {
    // startup builds the frame only once; a second run would replace the existing frame.
    assert this.mainFrame == null;

    // build main frame
    final ShutdownOnCloseListener closeListener = new ShutdownOnCloseListener(this);
    this.mainFrame = new MainFrame(closeListener);

    // set minimal size of the frame
    final UnitConverter converter = DefaultUnitConverter.getInstance();
    // The minimum is 370 by 290 dialog units turned into pixels for the frame's font, so it grows
    // with larger fonts instead of staying at fixed pixels.
    final Dimension minimumSize = new Dimension(
        converter.dialogUnitXAsPixel(370, mainFrame.frame),
        converter.dialogUnitYAsPixel(290, mainFrame.frame)
      );
    mainFrame.frame.setMinimumSize(minimumSize);

    // first, apply positions (to get right window-graphics configuration used then)
    // or pack if none positions are saved
    if (!mainFrame.controller.loadUiState(mainFrame.frame))
    {
      // Reached only when no saved window state was applied, so packing and centering give the
      // placement for a first run.
      mainFrame.frame.pack();
      Theme.centerWindow(mainFrame.frame);

      // notify about the very first launch
      mainFrame.statusPane.showStatus(new NotificationModel(false, "VeryFirstLaunch"));
    }

    mainFrame.frame.setVisible(true);

    Log.info("Frame displayed");
    Log.info("Application started");
  }


  /**
   * Called on {@link #startup()} after GUI will has been constructed
   */
  @Override
  protected final void ready()
  {
    // focus main frame
    mainFrame.frame.toFront();

    // startup page
    final Page startupPage = mainFrame.controller.getStartupPage();
    mainFrame.navigator.setCurrentPage(startupPage);
    Log.info("Page " + startupPage + " opened as startup one");

    ((WelcomePanel) mainFrame.welcomePage).exitCountdown.start();

    mainFrame.controller.ready();

    // call application-specific code
    super.ready();

    Log.info("Application ready");
  }


  /**
   * Called on exit
   */
  @Override
  public final void shutdown()
  {
    super.shutdown();

    Log.info("Application shutting down");

    // stop exit timer
    mainFrame.controller.stopExitTimer();

    // hide main frame to fluent close
    mainFrame.frame.setVisible(false);
    // Option panes created without a parent stop using the hidden frame as their default owner.
    JOptionPane.setRootFrame(null);
    Log.info("Frame hidden");

    // save user data
    mainFrame.controller.saveUserData(mainFrame.frame);
    // Disposed only after saving, so saveUserData can still read the frame's state.
    mainFrame.frame.dispose();

    ErrorHandler.uninstall();
  }


  /**
   * Called when exiting
   */
  @Override
  protected final void end()
  {
  }


  /**
   * Main entry point
   * @param args command line arguments
   */
  public static void main(String[] args)
  {
    // install handlers before anything else
    ErrorHandler.install();

    CompilationDispatcher.checkAssertionsMatchMode();

    // launch
    JFrame.setDefaultLookAndFeelDecorated(true);

    // Frames built during launch pick up the decoration setting made just above; frames created
    // before that call would not.
    launch(DaldaNiaApplication.class, args);
  }

}
