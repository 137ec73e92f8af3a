package unnamed;

// main window pages
public enum Page {
  /**
   * InvalidFirst takes ordinal 0, so Welcome is 1. Reordering the constants shifts every ordinal.
   */
  InvalidFirst,
  Welcome,
  Library,
  Options,
  About,
}
