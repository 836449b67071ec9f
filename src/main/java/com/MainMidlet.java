/*
 * MIDlet entry point: the constructor stores itself and a new SpCanvas in static fields and shows
 * that canvas. startApp and pauseApp do nothing; destroyApp clears the display, then calls
 * notifyDestroyed.
 */
package com;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MainMidlet extends MIDlet {
    public static SpCanvas spCanvas = null;
    public static MainCanvas mainCanvas = null;
    public static MainMidlet mainMidlet = null;

    public MainMidlet() {
        mainMidlet = this;
        spCanvas = new SpCanvas();
        Display.getDisplay(this).setCurrent(spCanvas);
    }

    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
        notifyDestroyed();
    }

}
