/*
 * Starts the viewer. Each command-line argument is parsed as one space-separated command that
 * fills the shared Actions model. An AWT frame is then shown, holding a GLCanvas drawn by
 * cubeclass, and an Animator repaints it continuously. Errors from commands are printed, and the
 * window still opens.
 */
import com.sun.opengl.util.Animator;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.opengl.GLCanvas;

public class painter
{
	/**
	 * Static so that the window listener can stop it before the program exits.
	 */
	static Animator animator = null;
    public static Actions action=new Actions();
    
    public static void main( String[] args )
    {
        try  
        {
        	// An exception here, such as a malformed number, skips the remaining arguments but not
        	// the window.
        	HandleParam(args);
        }  
        catch (Exception e)
        {
        	System.out.println("  Exception:");
        	System.out.println("  painter.java main() invoke HandleParam() " + e.getMessage()); 
        } 
        
        Frame frame = new Frame("mesh viewer: Mouse & Keyboard Control");    // declare frame and window
        
        GLCanvas canvas = new GLCanvas();
        canvas.addGLEventListener(new cubeclass());
        frame.add(canvas);
        frame.setSize(640, 480);
        animator = new Animator(canvas);

        // The animator is stopped before System.exit so that the repaint loop halts first.
        frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                        animator.stop();
                        System.exit(0);
                }
        });
        
        frame.setVisible(true);    // show
        animator.start();
        canvas.requestFocus();
    }
    
    /**
     * Each argument must hold a whole command; the single argument "addLayer L1 0 0 0 100 50 20"
     * splits into eight tokens: the command, the name, an origin and three sizes. A wrong token
     * count only prints a warning, and unknown commands are ignored.
     */
    public static void HandleParam(String[] params) throws Exception 
    {
        // input parameters
        
        if(params.length!=0)    // if have parameters
        {	
         	System.out.println("Input parameters:");

        	for(int i=0;i<params.length;i++)
        	{
               	System.out.println(params[i]);
        	
        	String str_array[]=params[i].split(" ");

        		if(str_array[0].equals("addFault")) // addFault
        	{
            	// Nine tokens: the command, name, x, y, length, width, depth, dip and strike.
            	if(str_array.length!=9)
            	{
                 	System.out.println("  Input parameters warning:");
                 	System.out.println("  addFault should be params[8]");
            	}
            	else
            	{
            		// call method
                	action.addFault(str_array[1], Float.valueOf(str_array[2]),Float.valueOf(str_array[3]), Float.valueOf(str_array[4]), 
                			Float.valueOf(str_array[5]), Float.valueOf(str_array[6]), Float.valueOf(str_array[7]), Float.valueOf(str_array[8]));
            	}
        	}
        		else if(str_array[0].equals("removeFault")) // removeFault
        	{
            	if(str_array.length!=2)
            	{
                 	System.out.println("  Input parameters warning:");
                 	System.out.println("  removeFault should be params[1]");
            	}
            	else
            	{
            		// call method
                	action.removeFault(str_array[1]);
            	}
        	}
        		else if(str_array[0].equals("mesh")) // tetra
        	{
            	// For example, "mesh model 1" sets render mode 1 and loads model.node and then
            	// model.tetra; tetra lines index into the loaded nodes, and a failure while
            	// reading the node file skips the tetra file.
            	if(str_array.length!=3)
            	{
                 	System.out.println("  Input parameters warning:");
                 	System.out.println("  mesh should be params[2]");
            	}
            	else
            	{
            		action.setrendermode(Integer.valueOf(str_array[2]));
					try {  
						action.getNodeData(CommonFunction.getResource(str_array[1]+".node")); 
						action.getTetraData(CommonFunction.getResource(str_array[1]+".tetra")); 
				    }
					catch (Exception e)
				    {
						System.out.println("  Exception:");
						System.out.println("  painter.java HandleParam() invoke LoadNode()/LoadTetra() " + e.getMessage()); 
				    }
            	}
        	}
        		else if(str_array[0].equals("addLayer")) // addLayer
        	{
            	if(str_array.length!=8)
            	{
                 	System.out.println("  Input parameters warning:");
                 	System.out.println("  addLayer should be params[7]");
            	}
            	else
            	{
            		// call method
                    action.addLayer(str_array[1], Float.valueOf(str_array[2]),Float.valueOf(str_array[3]), Float.valueOf(str_array[4]), 
                    		Float.valueOf(str_array[5]), Float.valueOf(str_array[6]), Float.valueOf(str_array[7]));
            	}
        	}
        		else if(str_array[0].equals("removeLayer")) // removeLayer
        	{
            	if(str_array.length!=2)
            	{
                 	System.out.println("  Input parameters warning:");
                 	System.out.println("  removeLayer should be params[1]");
            	}
            	else
            	{
            		// call method
                	action.removeLayer(str_array[1]);
            	}
        	}
        		else if(str_array[0].equals("exit"))  // exit
        	{
        		// Ends the program at once, so later arguments and the window never run.
        		System.exit(0);
        	}
        	}
        }
        else    // no parameters
        {
         	// The counts shown here do not include the command word.
         	System.out.println("Usage: ");
        	System.out.println("  addLayer params[7]");
        	System.out.println("  removeLayer params[1]");
        	System.out.println("  addFault params[8]");
        	System.out.println("  removeFault params[1]");
        	System.out.println("  mesh params[2]");
        	System.out.println("  exit params[0]");
        }
        
    }
}
