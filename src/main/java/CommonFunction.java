/*
 * Helpers for the viewer: resolving a name to a URL, Base64 through the sun.misc codec, writing a
 * string to a file, loading a PNG flipped top to bottom, and decoding a fixed set of percent
 * escapes. unhtmlcode applies str_replace once per escape, and Actions uses it to turn a file
 * URL's path into a name FileReader can open.
 */
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class CommonFunction {
	/**
	 * Searches the system class path first; if nothing is found, the name is parsed as a URL, and
	 * if that also fails the error is printed and null is returned.
	 */
	public static final URL getResource (String resourceName) { 
		URL url = ClassLoader.getSystemResource(resourceName);
		if (url==null)
		{
			try{
				url=new URL(resourceName);
			} catch  (Exception e) {
				System.out.println("  Exception:");
				System.out.println("  CommonFunction.java getResource() new URL() " + e.getMessage()); 
			}
		}
		return url; 
	}
	
	public String getBASE64(String s) {
        if (s == null)  return null;
        // getBytes uses the platform default charset, as does the String built when decoding.
        return (new BASE64Encoder()).encode( s.getBytes() );
    }
	
	public String getFromBASE64(String s) {
        if (s == null)  return null;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(s);
            return new String(b);
        } catch (Exception e) {
            return null;
        }
    }

	public void writeFile(String filename, String text) throws IOException
	{
		FileWriter fw=new FileWriter(filename);
		try { fw.write(text); }
		finally { fw.close(); }
	}

	public BufferedImage readPNGImage(String name) {  
		try {  
			if (getResource(name) == null) {  
				throw new RuntimeException("Error reading resource " + name);  
			}  
			  
			// The check above uses the system class loader, but the image is read through this
			// class's loader.
			BufferedImage image = ImageIO.read(this.getClass().getClassLoader().getResourceAsStream(name)); 
			// Scaling y by -1 and then shifting by the height flips the rows; with a height of
			// 100, row 0 becomes row 99.
			AffineTransform tx = AffineTransform.getScaleInstance(1, -1);  
			tx.translate(0, -image.getHeight(null));  
			AffineTransformOp op = new AffineTransformOp(tx, AffineTransformOp.TYPE_NEAREST_NEIGHBOR);  
			image = op.filter(image, null);  
			return image; 
		}  
		catch (IOException e) {  
			throw new RuntimeException(e);  
		}  
	}  

    /**
     * Only these escapes are decoded, so "C:%2fdata%20dir" becomes "C:/data dir" while "%41" is
     * left as it is.
     */
    public static String unhtmlcode(final String source) {
        String result;
        result = str_replace("%20", " ", source);
        result = str_replace("%2d", "-", result);
        result = str_replace("%2D", "-", result);
        result = str_replace("%2e", ".", result);
        result = str_replace("%2E", ".", result);
        result = str_replace("%2F", "/", result);
        result = str_replace("%3A", ":", result);
        result = str_replace("%2f", "/", result);
        result = str_replace("%3a", ":", result);
        
        return result;
    }

    public static String str_replace(final String oldString, final String newString,
            final String sourceString) {
        final int pos=sourceString.indexOf(oldString);
        if(pos==-1) return sourceString;
        else {
            final StringBuffer result=new StringBuffer();
            int start=0;
            int next=pos;
            // replace every occurrence; an empty pattern is inserted only once
            do {
                result.append(sourceString.substring(start, next));
                result.append(newString);
                start=next + oldString.length();
                next=oldString.length()==0 ? -1 : sourceString.indexOf(oldString, start);
            } while(next!=-1);
            result.append(sourceString.substring(start));
            return result.toString();
        }
    }

}
