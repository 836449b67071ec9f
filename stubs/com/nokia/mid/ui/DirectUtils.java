package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the Nokia UI API's DirectUtils (served by no registry). Its DirectGraphics fills a
 * polygon by scanlines into an ARGB image and draws that image, so the alpha is kept.
 */
public class DirectUtils {

	public static DirectGraphics getDirectGraphics(final Graphics g) {
		return new DirectGraphics() {
			public void fillPolygon(int[] xPoints, int xOffset, int[] yPoints, int yOffset, int nPoints,
					int argbColor) {
				int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
				for (int i = 0; i < nPoints; i++) {
					minX = Math.min(minX, xPoints[xOffset + i]);
					maxX = Math.max(maxX, xPoints[xOffset + i]);
					minY = Math.min(minY, yPoints[yOffset + i]);
					maxY = Math.max(maxY, yPoints[yOffset + i]);
				}
				int w = maxX - minX, h = maxY - minY;
				if (w <= 0 || h <= 0) {
					return;
				}
				int[] rgb = new int[w * h];
				for (int y = 0; y < h; y++) {
					// even-odd rule at the centre of each pixel row
					double cy = minY + y + 0.5;
					for (int i = 0, j = nPoints - 1; i < nPoints; j = i++) {
						double x1 = xPoints[xOffset + i], y1 = yPoints[yOffset + i];
						double x2 = xPoints[xOffset + j], y2 = yPoints[yOffset + j];
						if ((y1 > cy) == (y2 > cy)) {
							continue;
						}
						double cx = x1 + (cy - y1) * (x2 - x1) / (y2 - y1);
						// toggle every pixel whose centre lies right of the crossing
						int from = (int) Math.ceil(cx - minX - 0.5);
						for (int x = Math.max(from, 0); x < w; x++) {
							rgb[y * w + x] ^= argbColor;
						}
					}
				}
				g.drawImage(Image.createRGBImage(rgb, w, h, true), minX, minY, Graphics.TOP | Graphics.LEFT);
			}
		};
	}
}
