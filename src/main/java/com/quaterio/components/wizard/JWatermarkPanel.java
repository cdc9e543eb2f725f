/*
 * Paints an image over the normal panel background, anchored to the panel's bottom-right corner.
 * The image is either passed in or loaded from a classpath resource. Each setter ignores null,
 * records the image's width and height for paintComponent to place it, and repaints at once when
 * the panel already has graphics.
 */
package com.quaterio.components.wizard;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JPanel;

@Deprecated
public class JWatermarkPanel extends JPanel
{
	
	private Image image;
	private int imgWidth = 1, imgHeight = 1;
	private String imageName = null;

	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if (image != null && g != null)
		{
			// Copies the image into an off-screen buffer of the recorded size before drawing that
			// buffer onto the panel.
			Image offScreenImage = createImage(imgWidth, imgHeight);
			Graphics offScreenImageGraphics = offScreenImage.getGraphics();
			offScreenImageGraphics.drawImage(image, 0, 0, this);
			offScreenImageGraphics.dispose();

			// Subtracting the image size anchors its bottom-right at the panel's: a 500x400 panel
			// and a 100x50 image give the origin (400,350).
			int sWidth = (int) getSize().getWidth() - imgWidth;
			int sHeight = (int) getSize().getHeight() - imgHeight;

			g.drawImage(offScreenImage, sWidth, sHeight, imgWidth, imgHeight, this);
		}
		
	}

	public void setImage(String imageClasspath)
	{
		if (imageClasspath != null)
		{
			this.imageName = imageClasspath;
			loadImage();
			if (getGraphics() != null)
			{
				update(this.getGraphics());
			}
		}
	}

	public void setImage(Image image)
	{
		if (image != null)
		{
			this.image = image;
			imgWidth = image.getWidth(this);
			imgHeight = image.getHeight(this);
			if (getGraphics() != null)
			{
				update(this.getGraphics());
			}
		}

	}

	private void loadImage()
	{
		this.image = loadImageFromClasspath(this, imageName);
		imgWidth = image.getWidth(this);
		imgHeight = image.getHeight(this);
	}

	private Image loadImageFromClasspath(Component component, String imagePath)
	{
		MediaTracker tracker = new MediaTracker(component);
		Image newImage = Toolkit.getDefaultToolkit().getImage(component.getClass().getResource(imagePath));
		tracker.addImage(newImage, 0);
		try
		{
			// Blocks until loading ends, so the width and height read afterwards are known.
			tracker.waitForID(0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return newImage;
	}

	public Image getImage()
	{
		return image;
	}
}
