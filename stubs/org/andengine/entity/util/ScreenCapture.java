// Stand-in for AndEngine's ScreenCapture: with no renderer, writes a plain black PNG of the asked size and calls back.
package org.andengine.entity.util;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.andengine.entity.Entity;

public class ScreenCapture extends Entity {
	public interface IScreenCaptureCallback {
		void onScreenCaptured(String pFilePath);

		void onScreenCaptureFailed(String pFilePath, Exception pException);
	}

	public void capture(int pCaptureX, int pCaptureY, int pCaptureWidth, int pCaptureHeight, String pFilePath, IScreenCaptureCallback pCallback) {
		try {
			if (!ImageIO.write(new BufferedImage(pCaptureWidth, pCaptureHeight, BufferedImage.TYPE_INT_RGB), "png", new File(pFilePath))) {
				throw new IOException("No PNG writer");
			}
		} catch (IOException e) {
			pCallback.onScreenCaptureFailed(pFilePath, e);
			return;
		}
		pCallback.onScreenCaptured(pFilePath);
	}
}
