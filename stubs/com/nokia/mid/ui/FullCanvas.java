/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a plain Canvas. It does not
 * switch to full-screen mode, so the soft keys keep the screen's OK and Exit commands.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
}
