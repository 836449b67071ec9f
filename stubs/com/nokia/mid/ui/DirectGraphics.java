package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's DirectGraphics (served by no registry): only the member the
 * game calls.
 */
public interface DirectGraphics {

	/**
	 * Fills the polygon of nPoints corners (xPoints[xOffset + i], yPoints[yOffset + i]) with an
	 * ARGB colour, alpha included.
	 */
	void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints, int argbColor);
}
