/*
 * Describes a raw framebuffer image: its size, its pixel format, where each color channel sits
 * within a pixel, and the byte array read from the device. RawImage.create chooses the channel
 * layout for a format, and the constructor widens a few known widths. getBufferSize sizes the
 * framebuffer read, and ScreenShotHelper decodes pixels from these fields. The landscape flag only
 * swaps what getWidth and getHeight report.
 */
package net.ixtano.himanager.screenshot;

import android.graphics.PixelFormat;
import android.text.TextUtils;

public class RawImage {
    
    /**
     * Starts empty; the caller replaces it with the bytes read from the framebuffer, which
     * pixelsToColors walks in steps of bytesPerPixel.
     */
    public byte[] pixels;

    int pixelFormat;

    private boolean landscape;

    /** Device’s x resolution. */
    private int width;

    /** Device’s y resolution. */
    private int height;

    /** bits per pixel */
    int bpp;
    
    /**
     * Derived as bpp / 8, so 16 bpp gives 2 and 32 bpp gives 4.
     */
    int bytesPerPixel;

    /** offset and size of RED in the pixel bits */
    int redOffset, redBits;

    /** offset and size of BLUE in the pixel bits */
    int blueOffset, blueBits;

    /** offset and size of GRENN in the pixel bits */
    int greenOffset, greenBits;

    /** offset and size of ALPHA in the pixel bits */
    int alphaOffset, alphaBits;

    public RawImage(int width, int height, int pixelFormat, int bpp, int redOffset, int redBits, int greenOffset,
            int greenBits, int blueOffset, int blueBits, int alphaOffset, int alphaBits) {
        this.width = width;
        this.height = height;
        this.bytesPerPixel = bpp / 8;
        this.pixelFormat = pixelFormat;

        this.bpp = bpp;
        this.redOffset = redOffset;
        this.redBits = redBits;
        this.greenOffset = greenOffset;
        this.greenBits = greenBits;
        this.blueOffset = blueOffset;
        this.blueBits = blueBits;
        this.alphaOffset = alphaOffset;
        this.alphaBits = alphaBits;
        pixels = new byte[0];
        // Runs after width and height are set, so both the buffer size and the reported dimensions
        // use the widened width.
        adjustSize();
    }

    /**
     * Creates an image with the channel layout of the given pixel format.
     */
    public static RawImage create(int format, int width, int height, boolean landscape) {
        RawImage image;
        // Offsets count from the least significant bit of a pixel assembled little-endian; for
        // RGB_565, red is bits 11 to 15, green 5 to 10 and blue 0 to 4.
        switch (format) {
            case PixelFormat.RGBA_8888:
                image = new RawImage(width, height, format, 32, 0, 8, 8, 8, 16, 8, 24, 8);
                break;
            case PixelFormat.RGBX_8888:
                image = new RawImage(width, height, format, 32, 0, 8, 8, 8, 16, 8, 0, 0);
                break;
            case PixelFormat.RGB_888:
                image = new RawImage(width, height, format, 24, 0, 8, 8, 8, 16, 8, 24, 0);
                break;
            case PixelFormat.RGB_565:
                image = new RawImage(width, height, format, 16, 11, 5, 5, 6, 0, 5, 0, 0);
                break;
            // Format value 5 puts red at bit 16 and blue at bit 0, the reverse of the RGBA_8888
            // layout.
            case 5:
                image = new RawImage(width, height, format, 32, 16, 8, 8, 8, 0, 8, 24, 8);
                break;
            default:
                // Any other format stops the capture with an unchecked exception.
                throw new UnsupportedOperationException("getImageParams unknown pixel format:" + format);
        }
        image.setLandscape(landscape);
        return image;
    }

    /**
     * Example: 720 by 1280 becomes 736 wide, so getBufferSize at 4 bytes per pixel is 736 × 1280 ×
     * 4 = 3,768,320 bytes; all other sizes are kept as given.
     */
    private void adjustSize() {
		// Widen the row length for these resolutions.
		if (height == 960 && width == 540) {
			width = 544;
		}
		if (height == 1280 && width == 720) {
			width = 736;
		}
    }

    /**
     * The byte count expected from the framebuffer; it uses the stored, possibly widened width
     * rather than the landscape-swapped values.
     */
    public int getBufferSize() {
        return width * height * bytesPerPixel;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public int getHeight() {
        // In landscape the stored width and height trade places, while the buffer size is
        // unaffected.
        return this.landscape ? width : height;
    }

    public int getWidth() {
        return this.landscape ? height : width;
    }

    @Override
    public String toString() {
        return TextUtils.join("|", new String[] {
                "width", String.valueOf(width), "height", String.valueOf(height),

                "getWidth", String.valueOf(getWidth()),
                "getHeight", String.valueOf(getHeight()),

                "pixelFormat", String.valueOf(pixelFormat),
                "bpp", String.valueOf(bpp),
                "bytesPerPixel/deepth", String.valueOf(bytesPerPixel),
                "pixel length ", String.valueOf(pixels.length),
                "lanscape", String.valueOf(landscape)
        });
    }
}
