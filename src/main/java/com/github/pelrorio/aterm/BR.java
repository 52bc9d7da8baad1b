package com.github.pelrorio.aterm;

/** Ids of the bindable variables and properties, as the binding classes use them. */
public class BR {
  /**
   * 0 stands for all properties. The other ids must stay as the binding classes expect them in
   * setVariable.
   */
  public static final int _all = 0;
  public static final int enableKey = 2;
  public static final int host = 3;
  public static final int item = 4;
  public static final int option = 5;
  public static final int passphrase = 6;
  public static final int password = 7;
  public static final int port = 8;
  public static final int privateKey = 9;
  public static final int service = 10;
  public static final int terminal = 11;
  public static final int username = 12;
  public static final int viewModel = 13;
}
