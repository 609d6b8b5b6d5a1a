import com.sun.opengl.util.GLUT;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.media.opengl.GL;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;
import javax.media.opengl.glu.GLU;

/**
 * Draws layers, faults, the tetra mesh, the arrow and the help text from painter.action. Mouse
 * drags rotate directly; arrow keys set a spin speed.
 */
public class cubeclass implements GLEventListener, KeyListener, MouseListener,MouseMotionListener
{
    // 立方体的旋转转度. 
    private float xrot;                
    private float yrot;
    
    // 沿xy轴的旋转速度. 
    private float xspeed; 
    private float yspeed; 
    
    /**
     * Eye distance; Page Up and Page Down change it by 10 per press.
     */
    private float z=-600;    // 深入屏幕的位移(Z 轴) 

    private int prevMouseX, prevMouseY;
    private boolean mouseRButtonDown = false;
    
    private boolean enablelight=false;
    
  /**
   * Updated by reshape and read by preRender's viewport and the help text placement.
   */
  public static int W_width=640;
  public static int W_height=480;
 
  public static MyGL mgl=new MyGL();

    /***************************************************************
    //	Function: renders a mesh
    /***************************************************************/
    public GL renderMesh(GL gl) {
 	   float X=0.0F;
 	   float Y=0.0F;
 	   float Z=0.0F;
 	   int i;
 	   float radius=1.0F;

 	   gl.glLineWidth(1.0f);
       // draw as wire frames
       gl.glPolygonMode(GL.GL_FRONT_AND_BACK,GL.GL_LINE);
       
       // calculation for every 8 point
       for(i=0;i<8;i++)
       {
    		mgl.UpdateCoordinates(X,Y,Z,i,radius);
       }
       
       // draw for all the tetra
       for(i=0; i<painter.action.tetraslist.size(); i++)
       {
    	   // rendermode is read each frame, so setrendermode takes effect on the next redraw.
    	   gl=mgl.DrawTetra(gl,(tetra)painter.action.tetraslist.get(i),1.0,painter.action.rendermode);
       }
           
       return gl;
 	}
    
    public GL renderLayer(GL gl)
    {
        for(int i=0;i<painter.action.layerslist.size();i++)
        {
    		gl=mgl.DrawRectangularBox(gl,
                ((layer)painter.action.layerslist.get(i)).originX,
                ((layer)painter.action.layerslist.get(i)).originY,
                ((layer)painter.action.layerslist.get(i)).originZ,
                ((layer)painter.action.layerslist.get(i)).length,
                ((layer)painter.action.layerslist.get(i)).width,
                ((layer)painter.action.layerslist.get(i)).depth);
        }
        return gl;
   }
    /**
     * Corner 0 is the location at depth, and corner 1 lies length along strike, with strike
     * measured from the y axis. Corners 2 and 3 are offset across strike by width·cos(dip) and
     * raised by width·sin(dip). y and depth are negated for drawing. With strike 90, dip 30,
     * location 0,0, length 10, width 4 and depth 5, the corners are (0,0,-5), (10,0,-5),
     * (10,-3.46,-3) and (0,-3.46,-3).
     */
    public GL renderFault(GL gl,fault lfault)
    {
        double x[]=new double[4];
        double y[]=new double[4];
        double z[]=new double[4];
        double PI=Math.PI;
        
        x[0]=lfault.locationX;
        y[0]=-lfault.locationY;
        z[0]=-lfault.depth;
        // Math.sin and Math.cos take radians, so the degree angles are scaled by PI/180.
        x[1]=lfault.locationX+lfault.length*Math.sin(lfault.strike*PI/180.0);
        y[1]=-(lfault.locationY+lfault.length*Math.cos(lfault.strike*PI/180.0));
        z[1]=-lfault.depth;
        x[2]=lfault.locationX+lfault.length*Math.sin(lfault.strike*PI/180.0)-lfault.width*Math.cos(lfault.strike*PI/180.0)*Math.cos(lfault.dip*PI/180.0);
        y[2]=-(lfault.locationY+lfault.length*Math.cos(lfault.strike*PI/180.0)+lfault.width*Math.sin( lfault.strike*PI/180.0 )*Math.cos(lfault.dip*PI/180.0));
        z[2]=-lfault.depth+lfault.width*Math.sin(lfault.dip*PI/180.0);
        x[3]=lfault.locationX-lfault.width*Math.cos(lfault.strike*PI/180.0)*Math.cos(lfault.dip*PI/180.0);
        y[3]=-(lfault.locationY+lfault.width*Math.sin(lfault.strike*PI/180.0)*Math.cos(lfault.dip*PI/180.0));
        z[3]=-lfault.depth+lfault.width*Math.sin(lfault.dip*PI/180.0);
        gl=mgl.DrawQuad(gl,x,y,z);
        return gl;
    	
    }
    	
     public GL DisplayHelp(GL gl)
    {
     	GLUT glut = new GLUT();
    	// Resetting the modelview keeps the text fixed on screen whatever the rotation; each line
    	// sits 15 units below the one before it.
    	gl.glLoadIdentity();
    	gl.glTranslatef(0f,0f,-600f);
    	
    	gl.glColor3f(1.0f,1.0f,0.0f);
    	gl.glRasterPos2f(-W_width/2,W_height/2);
    	glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12,"By moving the 'mouse',the object cube will spin in that direction");
       
    	gl.glRasterPos2f(-W_width/2,W_height/2-15);
    	glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12,"Press the 'Page Up' key, the cube will move into the distance");

    	gl.glRasterPos2f(-W_width/2,W_height/2-30);
    	glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12,"Press the 'Page Down' key, moves the cube towards the viewer");

    	gl.glRasterPos2f(-W_width/2,W_height/2-45);
    	glut.glutBitmapString(GLUT.BITMAP_HELVETICA_12,"By pressing 'left','right','up','down' key,the cube will spin in that direction");
      	return gl;
    }
    /***************************************************************
    //	Clears the screen and sets up lighting, modelview matrix
    //	and viewport before drawing.
    /***************************************************************/
    public GL preRender(GL gl) {
 	   // rotat is all zero and scale is 1, so both blocks below always run. Each reloads the
 	   // matrix read from GL, leaving the transform built by display unchanged.
       float rotat[]={0,0,0};
       float scale=1.0F;
 	   float MatrixRotat[]=new float[16];	// Rotation

       
       // Clear The Screen, The Depth Buffer And The Accumulation Buffer
       gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
       gl.glClear(GL.GL_COLOR_BUFFER_BIT|GL.GL_DEPTH_BUFFER_BIT|GL.GL_ACCUM_BUFFER_BIT);       

       // Grab a copy of the current ROTATION
       gl.glGetFloatv( GL.GL_MODELVIEW_MATRIX, MatrixRotat, 0 );
       
       if(enablelight)
       {	   
           
           float[] lightAmb=new float[4];
           float[] lightDif=new float[4];
           float[] lightSpe=new float[4];
           float[] lightPos=new float[4];
           float  matColor[]={3.0F,4.0F,2.0F,1.0F};

           lightAmb[0] = 0.0F;
           lightAmb[1] = 0.0F;
           lightAmb[2] = 0.0F;
           lightAmb[3] = 1.0F;
           lightDif[0] = 1.0F;
           lightDif[1] = 1.0F;
           lightDif[2] = 1.0F;
           lightDif[3] = 1.0F;
           lightSpe[0] = 1.0F;
           lightSpe[1] = 1.0F;
           lightSpe[2] = 1.0F;
           lightSpe[3] = 1.0F;
           lightPos[0] = 1.0F;
           lightPos[1] = 1.0F;
           lightPos[2] = 1.0F;
           // w = 0 makes LIGHT0 a directional light coming from (1,1,1).
           lightPos[3] = 0.0F;
           gl.glLightfv(GL.GL_LIGHT0,GL.GL_AMBIENT,lightAmb,0);
           gl.glLightfv(GL.GL_LIGHT0,GL.GL_DIFFUSE,lightDif,0);
           gl.glLightfv(GL.GL_LIGHT0,GL.GL_SPECULAR,lightSpe,0);
           gl.glLightfv(GL.GL_LIGHT0,GL.GL_POSITION,lightPos,0);
           // set material properties
           gl.glMaterialfv(GL.GL_FRONT_AND_BACK,GL.GL_AMBIENT_AND_DIFFUSE,matColor,0);
           gl.glEnable(GL.GL_LIGHTING); 
           gl.glEnable(GL.GL_LIGHT0); 
       }
                               
       // Enables Smooth Shading
       gl.glShadeModel( GL.GL_SMOOTH );

       // Redraw all
       if(rotat[0]==0.0F && rotat[1]==0.0F && rotat[2]==0.0F)
       {
           gl.glLoadIdentity();
           gl.glScalef( scale,scale,scale);
           gl.glMultMatrixf( MatrixRotat,0 );
       }

       if(scale==1.0F)
       {
            gl.glLoadIdentity();
            gl.glRotatef(rotat[0], 1.0F,0.0F,0.0F);
            gl.glRotatef(rotat[1] , 0.0F,1.0F,0.0F);
            gl.glRotatef(rotat[2], 0.0F,0.0F,1.0F);

            gl.glMultMatrixf( MatrixRotat,0);
       }

	   gl.glGetFloatv( GL.GL_MODELVIEW_MATRIX, MatrixRotat,0);

       // view port
       gl.glViewport(0,0,W_width,W_height);
 	   
 	   return gl;
    }

    /* Called to draw scene */
    public void display(GLAutoDrawable glDrawable) {
        /* Get the GL corresponding to the drawable we are animating */
        GL gl = glDrawable.getGL();

            gl.glClear(GL.GL_COLOR_BUFFER_BIT | GL.GL_DEPTH_BUFFER_BIT);
            
        /* Load the identity matrix to reset the drawing view to default */
        gl.glLoadIdentity();

        // Move into the screen
        gl.glTranslatef(0F,0F,z);

        // Rotate The Cube On X
        gl.glRotatef(xrot,1.0f,0F,0F);

        // Rotate The Cube On Y
        gl.glRotatef(yrot,0F,1.0F,0F);
        
        // Order matters: DisplayHelp loads the identity matrix, so the arrow and the help text
        // must come last or later shapes would lose the rotation.
        gl=this.preRender(gl);
        gl=this.renderLayer(gl);
        for(int i=0;i<painter.action.faultslist.size();i++)
        {
            gl=this.renderFault(gl,(fault)painter.action.faultslist.get(i));
        }
 	   gl=this.renderMesh(gl);
 	   gl=this.DisplayHelp(mgl.DrawArrow(gl));

        // Speeds are degrees added per frame, so one arrow press (0.01) adds 0.6 degrees every 60
        // frames until cancelled.
        xrot+=xspeed;                            
        yrot+=yspeed;                                
    }

    public void displayChanged(GLAutoDrawable drawable, boolean modeChanged, boolean deviceChanged) {}

    /* Called by the drawable immediately after the OpenGL context is
     * initialized for the first time. Can be used to perform one-time OpenGL
     * initialization such as setup of lights and display lists.
     */
    public void init(GLAutoDrawable drawable) {
            GL gl = drawable.getGL();

  	       // Select the projection matrix
	       gl.glMatrixMode(GL.GL_PROJECTION);

	       // Reset the projection matrix
	       gl.glLoadIdentity();

		       // orthographic projection
  	          gl.glOrtho(1, -1, -1, 1, 1, -1);
  	       // Select the modelview matrix
  	       gl.glMatrixMode(GL.GL_MODELVIEW);

  	       // Reset the modelview matrix
  	       gl.glLoadIdentity();
            
            drawable.addKeyListener(this);
            drawable.addMouseListener(this);
            drawable.addMouseMotionListener(this);
    }

    /* Called by the drawable during the first repaint after the component has
     * been resized. The client can update the viewport and view volume of the
     * window appropriately, for example by a call to
     * GL.glViewport(int, int, int, int); note that for convenience the component
     * has already called GL.glViewport(int, int, int, int)(x, y, width, height)
     * when this method is called, so the client may not have to do anything in
     * this method.
     */
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
            GL gl = drawable.getGL();
            GLU glu = new GLU();

	    	   // Keeps the aspect ratio division defined when the window is shrunk to zero height.
	    	   if (height <= 0)
	    	   {
	    	        height = 1;
	    	   }

	    	          // Calculate The Aspect Ratio Of The Window
	    	          final float fAspect=(float)width/(float)height;

  	       // Saved for preRender's viewport and DisplayHelp's text position.
  	       W_width=width;
  	       W_height=height;
  	       gl.glViewport(0, 0, width, height);
  	       // Select The Projection Matrix
  	       gl.glMatrixMode(GL.GL_PROJECTION);
  	       // Reset The Projection Matrix
  	       gl.glLoadIdentity();
  	       
 	       glu.gluPerspective(45.0f,fAspect,0.0f,20000.0f);
  	       gl.glMatrixMode(GL.GL_MODELVIEW);
  	       gl.glLoadIdentity();
  	       
  	   }

    /* ** KeyListener methods */
    public void keyPressed(KeyEvent e) {
            switch ( e.getKeyCode() )
            {
            // Arrow keys change the speed, not the angle, so the model keeps spinning until the
            // opposite key brings the speed back to zero.
            case KeyEvent.VK_UP:
            	    xspeed -= 0.01f;
            	    break;
            case KeyEvent.VK_DOWN:
       			xspeed += 0.01f;
       			break;
            case KeyEvent.VK_LEFT:
       			yspeed -= 0.01f;
       			break;
            case KeyEvent.VK_RIGHT:
                yspeed += 0.01f;
            	    break;
			case KeyEvent.VK_PAGE_UP:
			    // A more negative z pushes the scene farther from the viewer.
			    z-=10.0F;
			    break;
			case KeyEvent.VK_PAGE_DOWN:
			    z+=10.0F;
			    break;
            default:
                    break;
            }
    }
    
    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {}

    /* ** MouseListener methods */
    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {}
    
    public void mousePressed(MouseEvent e) {
        prevMouseX = e.getX();
        prevMouseY = e.getY();
        // BUTTON3_MASK is the right mouse button; a drag rotates with any button.
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            mouseRButtonDown = true;
        }
    }

    public void mouseReleased(MouseEvent e) {
        if ((e.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) {
            mouseRButtonDown = false;
        }
    }

    public void mouseClicked(MouseEvent e) {}

    /* ** MouseMotionListener methods */
    public void mouseDragged(MouseEvent e) {
            int x = e.getX();
            int y = e.getY();
            Dimension size = e.getComponent().getSize();

            // A drag across the whole component turns 360 degrees, e.g. 160 pixels in a 640-wide
            // window gives 90 degrees. Screen y grows downward, so prevMouseY - y makes an upward
            // drag positive.
            float thetaY = 360.0f * ( (float)(x-prevMouseX)/(float)size.width);
            float thetaX = 360.0f * ( (float)(prevMouseY-y)/(float)size.height);

            // Each event adds only the motion since the previous event.
            prevMouseX = x;
            prevMouseY = y;

            xrot +=  thetaX;
            yrot +=	thetaY;
    }

    public void mouseMoved(MouseEvent e) {}
}
