/*
 * Keeps the model the viewer draws: static lists of named layers and faults, the nodes and
 * tetrahedra of a mesh, and a render mode, all shared through painter.action, which cubeclass
 * reads on each frame. Layers and faults are keyed by name, and adding one replaces any earlier
 * entry with the same name. A mesh comes from a node file and a tetra file read from a file or
 * http URL, and the node file must be loaded first because tetra lines refer to nodes by their
 * position in nodeslist.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class Actions {

    float zoom;
    float angle[]=new float[3];
    float axis[]=new float[3];
    
    /**
     * Raw lists shared by every Actions instance, holding layer, fault, Node and tetra objects
     * that are cast on each read.
     */
    public static ArrayList layerslist=new ArrayList(); 
    public static ArrayList faultslist=new ArrayList();
    public static ArrayList nodeslist=new ArrayList();    
    public static ArrayList tetraslist=new ArrayList();
    
    public static int rendermode;	// control the rendering mode
    
    public Actions()
    {
    	zoom=1;
    	angle[0]=angle[1]=angle[2]=0.0f;
    	rendermode=0;
    }
    
    public void setrendermode(int i)
    {
    	rendermode=i;
    }
    public void removeAllFaults()
    {
        faultslist.clear();
    }
    
    public void removeAllLayers()
    {
        layerslist.clear();
    }
    /**
     * Removes only the first layer with a matching name; because addLayer removes before it adds,
     * names stay unique while layers arrive only through addLayer.
     */
    public void removeLayer(String layername)
    {
        for(int i=0;i<layerslist.size();i++)
        {
            String ele=((layer)layerslist.get(i)).name;
            if(layername.equals(ele))
            {
                layerslist.remove(i);
                break;
            }
        }
    }
    public void removeFault(String faultname)
    {
        for(int i=0;i<faultslist.size();i++)
        {
            String ele=((fault)faultslist.get(i)).name;
            if(faultname.equals(ele))
            {
                faultslist.remove(i);
                break;
            }
        }
    }
    /**
     * Replace by name: adding "L1" twice leaves one layer, at the end of the list, holding the
     * second set of values.
     */
    public void addLayer(String name,float ox,float oy,float oz,float l,float w,float h)
    {
        removeLayer(name);
        layer llayer=new layer();
        llayer.name=name;
        llayer.originX=ox;
        llayer.originY=oy;
        llayer.originZ=oz;
        llayer.length=l;
        llayer.width=w;
        llayer.depth=h;
        layerslist.add(llayer);
        
    }
    
    /**
     * Same replace-by-name rule as addLayer; the renderer treats dip and strike as degrees.
     */
    public void addFault(String name,float lx,float ly,float l,float w,float d,float dip,float strike)
    {
        removeFault(name);
        fault lfault=new fault();
        lfault.name=name;
        lfault.locationX=lx;
        lfault.locationY=ly;
        lfault.length=l;
        lfault.width=w;
        lfault.depth=d;
        lfault.dip=dip;
        lfault.strike=strike;
        faultslist.add(lfault);
    }

    public void setRotate(int index,float an)
    {
    	angle[index]=an;
    }
    
    public void setZoom(float ascale)
    {
    	zoom=ascale;
    }
    
    // read tetra file
    public void LoadTetra(BufferedReader br) throws IOException 
    {
    	// Expects a count line, then two lines per tetrahedron: an object id with four zero-based
    	// indices into nodeslist, then four boundary-condition indices, all separated by single
    	// spaces. Tetrahedra are appended to tetraslist.
    	int tetraCount;
    	int i,j;
        String line=br.readLine();    // tetra count
        tetraCount=line!=null?Integer.valueOf(line.trim()):0;
        for(i=0;i<tetraCount;i++)
        {
        	tetra ltetra=new tetra();
        	line=br.readLine();    // object id and node indices

        	String str_array[]=line.trim().split(" ");
        	ltetra.obj=Integer.valueOf(str_array[0]);
        	for(j=0;j<4;j++)
        	{
        		int m=Integer.valueOf(str_array[j+1]);
            	// The index must already exist in nodeslist; index 3, for example, needs at least
            	// four loaded nodes.
            	ltetra.node[j]=(Node)nodeslist.get(m);
        	}
        	line=br.readLine();    // boundary condition indices
        	str_array=line.trim().split(" ");
        	for(j=0;j<4;j++)
        	{
            	ltetra.bcIndex[j]=Integer.valueOf(str_array[j]);
        	}

        	tetraslist.add(ltetra);
        }
        
    }

    // read node file
    public void LoadNode(BufferedReader br) throws IOException 
    {
    	// Expects a scale line, a count line, then two lines per node, the first ignored and the
    	// second holding x y z. Each coordinate is multiplied by the scale, so with scale 0.001
    	// the value 2500 becomes 2.5.
    	int nodeCount;
    	int i;
    	double scale=1.0;	// scale factor

	    String line=br.readLine();    // scale line
	    if(line!=null)	scale=Double.valueOf(line).doubleValue();
	    
        line=br.readLine();    // node count
        nodeCount=line!=null?Integer.valueOf(line.trim()):0;
        
        for(i=0;i<nodeCount;i++)
        {
        	Node node=new Node();

        	line=br.readLine();    // skipped line
        	line=br.readLine();    // coordinates
        	
        	String str_array[]=line.trim().split(" ");
        	node.x=(Double.valueOf(str_array[0])).doubleValue()*scale;
        	node.y=(Double.valueOf(str_array[1])).doubleValue()*scale;
        	node.z=(Double.valueOf(str_array[2])).doubleValue()*scale;
        	
        	// The id is left unset; a node's position in nodeslist is what LoadTetra uses.
        	nodeslist.add(node);
        }
    }

	// read node file
	public void getNodeData(URL url) throws Exception {
		
		// File URLs have their path decoded by unhtmlcode and are read with FileReader, http URLs
		// are read through openStream, and any other protocol loads nothing. The reader is closed
		// even when parsing throws.
		InputStreamReader isr;    
		BufferedReader br;

		if(url.getProtocol().equals("file"))    // file
		{
			FileReader fileReader=new FileReader(CommonFunction.unhtmlcode(url.getFile()));
			br=new BufferedReader(fileReader);
			
			try { LoadNode(br); }
			finally { br.close(); }
	        fileReader.close();
		}
		else if(url.getProtocol().equals("http"))    // network
		{
	        isr=new InputStreamReader(url.openStream());
	        br=new BufferedReader(isr);

		    try { LoadNode(br); }
		    finally { br.close(); }
		}
	}

	// read tetra file
	public void getTetraData(URL url) throws Exception {
		// Same protocol handling as getNodeData, feeding LoadTetra.
		InputStreamReader isr;    
		BufferedReader br;

		if(url.getProtocol().equals("file"))    // file
		{
			FileReader fileReader=new FileReader(CommonFunction.unhtmlcode(url.getFile()));
			br=new BufferedReader(fileReader);
			
			try { LoadTetra(br); }
			finally { br.close(); }
	        fileReader.close();
		}
		else if(url.getProtocol().equals("http"))    // network
		{
	        isr=new InputStreamReader(url.openStream());
	        br=new BufferedReader(isr);

		    try { LoadTetra(br); }
		    finally { br.close(); }
		}
	}
}
