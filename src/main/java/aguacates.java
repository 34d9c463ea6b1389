/*
 * Runs a Swing front end for a CLIPS avocado classifier driven through JClips. The user picks
 * traits in combo boxes and sliders, OK turns them into assert strings in the shared command
 * array, and RUN fires the rules. The main thread owns the session: it loads aguacates.clp, then
 * spins on the volatile fields command, pulsado_run, respuesta and nueva_clasif, which button
 * listeners on the event thread set, so the buttons must be pressed in the order OK, RUN, then the
 * SI/NO pairs. JClips output comes back through update, which appends each line to the text area
 * and opens a window for a line ending in .jpg. Each round ends with clear and deallocate before
 * the next classification starts.
 */
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URL;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;

import jclips.JClips;

/**
 *Programa de Identificación de Aguacates (Clases de Expertos)
 */
public class aguacates extends JPanel implements Observer
{
	//Declaracion Objetos Graficos

    static JFrame frame  = new JFrame ("Aguacates SE");
	/**
	 * The reference-image windows are static and reused, so each image button shows the same frame
	 * every time instead of building a new one.
	 */
	static JFrame jf1  = new JFrame ("Tipos de Flores");
	static JFrame jf2  = new JFrame ("Colores de Aguacates");
	static JFrame jf3  = new JFrame ("Formas de Aguacates");
    static JPanel panel	= new JPanel();
    static JPanel panel_datos = new JPanel();
	static JPanel panel_datos2 = new JPanel();
    static JPanel panel_images	 = new JPanel();
	static JPanel panel_esnen	 = new JPanel();
	static JPanel panel_esnet	 = new JPanel();
	static JTextArea textArea = new JTextArea(10, 30);
	static JScrollPane spane = new JScrollPane(textArea,
		JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    /**
     * Set to si by the NUEVA CLASIFICACIÓN button. The main thread spins while it is no and starts
     * another round once it changes; volatile lets the spinning thread see the write made on the
     * event thread.
     */
    static volatile String nueva_clasif="no";
    private static JClips jClips;
	/**
	 * Holds one assert body per input: entries 0 to 8 come from the combo boxes and 9 to 12 from
	 * the sliders. An entry ending in no-valor) is skipped when asserting. The OK handler fills
	 * entry 12 last, and main treats that entry turning non-null as the signal that all entries
	 * are ready.
	 */
	static volatile String [] command=new String[13];
	/**
	 * Null while waiting. It becomes si1, si2 or no once the user answers an elimination question,
	 * and main branches on that value.
	 */
	static volatile String respuesta;
	/**
	 * Set to ok by RUN; main waits for it to leave null before calling run.
	 */
	static volatile String pulsado_run;
	static String familia_select;
	static String cascara_select;
	static String semilla_select;
	static String textura_select;
	static String flor_select;
	static String forma_select;
	static String color_in_select;
	static String color_ma_select;
	static String grosor_select;
	static int pmedio_select;
	static int psemilla_select;
	static int ppiel_select;
	static int pcarne_select;
	/**
	 * Pixel offset for cascading result image windows. It grows by 10 per JClips message and is
	 * reset to 0 at each round and whenever a SI answer is given.
	 */
	static int contador=0;
	private static JPanel panel1	=	new JPanel( );
	private static JPanel panel2	=	new JPanel( );
	private static JPanel panel3	=	new JPanel( );
	private static JPanel panel4	=	new JPanel( );
	private static JPanel panel5	=	new JPanel( );
	private static JPanel panel6	=	new JPanel( );
	private static JPanel panel7	=	new JPanel( );
	private static JPanel panel8	=	new JPanel( );
	private static JPanel panel9	=	new JPanel( );
	private static JPanel panel10	=	new JPanel( );
	private static JPanel panel11	=	new JPanel( );
	private static JPanel panel12	=	new JPanel( );
	private static JPanel panel13	=	new JPanel( );
	private static JLabel lfamilia;
	private static JLabel lcascara;
	private static JLabel lsemilla;
	private static JLabel ltextura;
	private static JLabel lflor;
	private static JLabel lforma;
	private static JLabel lcolor_in;
	private static JLabel lcolor_ma;
	private static JLabel lgrosor;
	private static JLabel lpesom;
	private static JLabel lpsemilla;
	private static JLabel lppiel;
	private static JLabel lpcarne;
	private static JLabel espace1 =new JLabel("Eliminar Soluciones que no Explican Nada");
	private static JLabel espace2 =new JLabel("Eliminar Soluciones que no Explican Todo");
	static JComboBox combo_familia = new JComboBox();
    static JComboBox combo_cascara= new JComboBox();
	static JComboBox combo_semilla= new JComboBox();
	static JComboBox combo_textura = new JComboBox();
	static JComboBox combo_flor= new JComboBox();
	static JComboBox combo_forma = new JComboBox();
	static JComboBox combo_color_in = new JComboBox();
	static JComboBox combo_color_ma = new JComboBox();
	static JComboBox combo_grosor= new JComboBox();
	static JSlider slider_pmedio= new JSlider();
	static JSlider slider_psemilla= new JSlider();
	static JSlider slider_ppiel= new JSlider();
	static JSlider slider_pcarne= new JSlider();
	static JButton jb_ok = new JButton ( "OK" );
	static JButton jb_run = new JButton ( "RUN" );
	static JButton jb_im1 = new JButton ( "Imagen 1: Ver tipo de flor" );
	static JButton jb_im2 = new JButton ( "Imagen 2: Colores de fruta" );
	static JButton jb_im3 = new JButton ( "Imagen 3: Formas de fruta" );
	static JButton jb_si1 = new JButton ( "SI" );
	static JButton jb_no1 = new JButton ( "NO" );
	static JButton jb_si2 = new JButton ( "SI" );
	static JButton jb_no2 = new JButton ( "NO" );
	static JButton jb_nc = new JButton ( "NUEVA CLASIFICACIÓN" );
	static JButton jb_exit = new JButton ( "TERMINAR" );

    /**
     * Fichero con la base de conocimiento, obligatoriamente tiene
     * que estar junto a esta clase, por eso usamos getResource().
     */
    private static final String KNOWLEDGE_FILE = "aguacates.clp";

    /**
     * Escuchar eventos de JClips.  En este caso imprime las
     * variables que JClips manda a la salida estandar.
     * 
     * @param o
     *            objeto que lanzo el evento.
     * @param arg
     *            parametro del evento.
     */
    public void update(Observable o, Object arg) 
	{
		// The cast assumes JClips passes a String. Each message bumps contador, so a result image
		// shown on the third message since the last reset opens at (30,30).
		String text=(String) arg;
		contador=contador+10;
        // The suffix test uses the raw text while the path uses the trimmed text, so leading
        // blanks do not break the file name. The image is read relative to the working directory,
        // under images/.
        if (text.endsWith(".jpg")) 
		{
			// A new local frame per result image; it shadows the static main frame of the same
			// name.
			JFrame frame  = new JFrame("Aguacate Clasificado");
			frame.getContentPane().add(new JLabel(new ImageIcon(
			new StringBuffer().append("images/").append(text.trim()).toString())),
				BorderLayout.CENTER);
			frame.setSize(450, 450);
			frame.setLocation(contador,contador);
            frame.setVisible(true);
            frame.addWindowListener(new WindowAdapter() {
                public void WindowClosing() {
					System.exit(0);
                }
            });
        }
		// Every message, image names included, is echoed to the Fases de Ejecución text area.
		textArea.append(new StringBuffer().append(text).append("\n").
			toString());	   
    }

	// Metodo de Configuracion del Entorno Grafico
	public static void panelEntradaDatos ()
	{
		// panel_datos(9) - Selecciones
		lfamilia=new JLabel("Familia a la que pertenece?");
		// Each combo is editable, so the user may type a value that is not in the list; the OK
		// handler trims that text and places it in the assert unchanged. no-valor is added first,
		// so it is the initial selection, and facts ending with it are dropped when asserting.
		combo_familia.setEditable(true);
		combo_familia.addItem("no-valor");
		combo_familia.addItem("hibrido");
		combo_familia.addItem("india");
		combo_familia.addItem("mexico");	
		combo_familia.addItem("guatemala");
		lcascara=new JLabel("Se pela con facilidad?");
		combo_cascara.setEditable(true);
		combo_cascara.addItem("no-valor");
		combo_cascara.addItem("si");
		combo_cascara.addItem("no");
		lsemilla=new JLabel("Tamaño de la semilla?");
		combo_semilla.setEditable(true);
		combo_semilla.addItem("no-valor");
		// The OK handler rewrites this ñ spelling to pequenna before the value goes into an
		// assert.
		combo_semilla.addItem("pequeña");
		combo_semilla.addItem("medio");
		combo_semilla.addItem("grande");
		ltextura=new JLabel("Textura de la piel?");
		combo_textura.setEditable(true);
		combo_textura.addItem("no-valor");
		combo_textura.addItem("suave");
		combo_textura.addItem("rugosa");
		combo_textura.addItem("media");
		lflor=new JLabel("Tipo de flor (ver Imagen 1)?");
		combo_flor.setEditable(true);
		combo_flor.addItem("no-valor");
		combo_flor.addItem("A");
		combo_flor.addItem("B");
		lforma=new JLabel("Forma de la fruta (ver Imagen 3)?");
		combo_forma.setEditable(true);
		combo_forma.addItem("no-valor");
		combo_forma.addItem("esferico");
		combo_forma.addItem("ovalado");
		combo_forma.addItem("poco-ovalado");
		combo_forma.addItem("muy-ovalado");
		combo_forma.addItem("achatado");
		combo_forma.addItem("periforme");
		combo_forma.addItem("romboidal");
		combo_forma.addItem("elipsoide");
		combo_forma.addItem("alargado");
		combo_forma.addItem("otro");
		lcolor_in=new JLabel("Color de la fruta Inmadura (ver Imagen 2)?");
		combo_color_in.setEditable(true);
		combo_color_in.addItem("no-valor");
		combo_color_in.addItem("verde");
		combo_color_in.addItem("verde-oscuro");
		combo_color_in.addItem("purpura");
		combo_color_in.addItem("negro");
		lcolor_ma=new JLabel("Color de la fruta Madura (ver Imagen 2)?");
		combo_color_ma.setEditable(true);
		combo_color_ma.addItem("no-valor");
		combo_color_ma.addItem("verde");
		combo_color_ma.addItem("verde-oscuro");
		combo_color_ma.addItem("purpura");
		combo_color_ma.addItem("negro");
		lgrosor=new JLabel("Grosor de la piel?");
		combo_grosor.setEditable(true);
		combo_grosor.addItem("no-valor");
		combo_grosor.addItem("densa");
		combo_grosor.addItem("gruesa");
		combo_grosor.addItem("fina");
		combo_grosor.addItem("media");

		// panel_datos2(5) - Selecciones
		lpesom=new JLabel("Peso medio de la fruta (en onzas)?");
		// The sliders keep the default JSlider range of 0 to 100, with an initial value of 50. The
		// OK handler reads 0 as no value, so that fact is not asserted.
		slider_pmedio.setMajorTickSpacing(10);
		slider_pmedio.setMinorTickSpacing(5);
		slider_pmedio.setPaintLabels(true);
		slider_pmedio.setPaintTicks(true);
		lpsemilla=new JLabel("Porcentaje de semilla en la fruta %");
		slider_psemilla.setMajorTickSpacing(10);
		slider_psemilla.setMinorTickSpacing(5);
		slider_psemilla.setPaintLabels(true);
		slider_psemilla.setPaintTicks(true);
		lppiel=new JLabel("Porcentaje de piel en la fruta %");
		slider_ppiel.setMajorTickSpacing(10);
		slider_ppiel.setMinorTickSpacing(5);	
		slider_ppiel.setPaintLabels(true);
		slider_ppiel.setPaintTicks(true);
		lpcarne=new JLabel("Porcentaje de carne en la fruta %");
		slider_pcarne.setMajorTickSpacing(10);
		slider_pcarne.setMinorTickSpacing(5);
		slider_pcarne.setPaintLabels(true);
		slider_pcarne.setPaintTicks(true);

		//panel_datos(9) - Panel general con 9 label-controles
		panel1.setLayout( new GridLayout(1,2) );
		panel1.add (lfamilia);
		panel1.add (combo_familia);
		// Adding a component that is already in the same container moves it rather than
		// duplicating it, so each row appears once. The BorderLayout constraint has no effect
		// under the panel's flow layout or the grid layout set later.
		panel_datos.add(panel1);
		panel_datos.add (panel1,BorderLayout.CENTER);
		panel2.setLayout( new GridLayout(1,2) );
		panel2.add (lcascara);
		panel2.add (combo_cascara);
		panel_datos.add(panel2);
		panel_datos.add (panel2,BorderLayout.SOUTH);	
		panel3.setLayout( new GridLayout(1,2) );
		panel3.add (lsemilla);
		panel3.add (combo_semilla);
		panel_datos.add(panel3);
		panel_datos.add(panel3,BorderLayout.SOUTH);		
		panel4.setLayout( new GridLayout(1,2) );
		panel4.add (ltextura);
		panel4.add (combo_textura);
		panel_datos.add(panel4);
		panel_datos.add(panel4,BorderLayout.SOUTH);		
		panel5.setLayout( new GridLayout(1,2) );
		panel5.add (lflor);
		panel5.add (combo_flor);
		panel_datos.add(panel5);
		panel_datos.add(panel5,BorderLayout.SOUTH);
		panel6.setLayout( new GridLayout(1,2) );
		panel6.add (lforma);
		panel6.add (combo_forma);
		panel_datos.add(panel6);
		panel_datos.add(panel6,BorderLayout.SOUTH);
		panel7.setLayout( new GridLayout(1,2) );
		panel7.add (lcolor_in);
		panel7.add (combo_color_in);
		panel_datos.add(panel7);
		panel_datos.add(panel7,BorderLayout.SOUTH);
		panel8.setLayout( new GridLayout(1,2) );
		panel8.add (lcolor_ma);
		panel8.add (combo_color_ma);
		panel_datos.add(panel8);
		panel_datos.add(panel8,BorderLayout.SOUTH);
		panel9.setLayout( new GridLayout(1,2) );
		panel9.add (lgrosor);
		panel9.add (combo_grosor);
		panel_datos.add(panel9);
		panel_datos.add(panel9,BorderLayout.SOUTH);

		//panel_datos2(5) - Panel general con 5 label-controles
		panel10.setLayout( new GridLayout(1,2) );
		panel10.add (lpesom);
		panel10.add (slider_pmedio);
		panel_datos2.add(panel10);
		panel_datos2.add (panel10,BorderLayout.EAST);
		panel11.setLayout( new GridLayout(1,2) );
		panel11.add (lpsemilla);
		panel11.add (slider_psemilla);
		panel_datos2.add(panel11);
		panel_datos2.add (panel11,BorderLayout.EAST);	
		panel12.setLayout( new GridLayout(1,2) );
		panel12.add (lppiel);
		panel12.add (slider_ppiel);
		panel_datos2.add(panel12);
		panel_datos2.add (panel12,BorderLayout.EAST);		
		panel13.setLayout( new GridLayout(1,2) );
		panel13.add (lpcarne);
		panel13.add (slider_pcarne);
		panel_datos2.add(panel13);
		panel_datos2.add (panel13,BorderLayout.EAST);	
		
		// OK becomes the fifth row of the 5-row grid, under the four slider rows.
		panel_datos2.add (jb_ok,BorderLayout.SOUTH);
		panel_datos2.add(jb_ok);

		//Paneles Datos de entrada
		panel_datos.setBorder (BorderFactory.createTitledBorder
			("Características de Selección"));
		// The grid is set after the rows are added; the layout manager arranges the existing
		// children, so the nine rows still stack one per line.
		panel_datos.setLayout( new GridLayout( 9,1 ) );
		panel_datos2.setBorder (BorderFactory.createTitledBorder
			("Porcentajes "));
		panel_datos2.setLayout( new GridLayout( 5,1 ) );
	}		
	
	//Manejadores de Evento en Objetos Sensitivos
	static ActionListener al_run = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
			// Disabling RUN keeps the rules from being fired twice in one round. At the next
			// round, main re-enables OK but not RUN, so the OK-then-RUN order holds again.
			pulsado_run="ok";	
			jb_run.setEnabled(false);
		}
	};

	static ActionListener al_nc = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
			// Releases the main thread's wait at the end of a round.
			nueva_clasif="si";
		}
	};

	static ActionListener al_exit = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
			System.exit(0);
		}
	};
	static ActionListener al_si1 = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
			// Restarting the offset makes the next phase's result windows cascade from the
			// top-left again.
			respuesta="si1";
			contador=0;
		}
	};
	static ActionListener al_si2 = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
			respuesta="si2";
			contador=0;
		}
	};	
	static ActionListener al_no = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
			// Shared by both NO buttons; either NO makes main issue halt.
			respuesta="no";
		}
	};
	static ActionListener al_im1 = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{								
			// The label and the window listener are added on the first press only; every
			// press shows the same static frame again.
			boolean primera=jf1.getContentPane().getComponentCount()==0;
			if (primera) jf1.getContentPane().add(new JLabel(new 
				ImageIcon("images/AvoFlower.jpg")),BorderLayout.CENTER);
			jf1.setSize(650,550);
			jf1.setLocation(0,0);
			jf1.setVisible(true);
            if (primera) jf1.addWindowListener(new WindowAdapter() {
                public void WindowClosing() {
					System.exit(0);
                }
            });			
		}
	};
	static ActionListener al_im2 = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{								
			// Uses the same first-press check as the flower window, here with the colour chart.
			boolean primera=jf2.getContentPane().getComponentCount()==0;
			if (primera) jf2.getContentPane().add(new JLabel(new 
				ImageIcon("images/AvoColors.jpg")),BorderLayout.CENTER);
			jf2.setSize(550,250);
			jf2.setLocation(0,0);
			jf2.setVisible(true);
            if (primera) jf2.addWindowListener(new WindowAdapter() {
                public void WindowClosing() {
					System.exit(0);
                }
            });			
		}
	};
	static ActionListener al_im3 = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{								
			// Uses the same first-press check, here with the fruit shapes picture.
			boolean primera=jf3.getContentPane().getComponentCount()==0;
			if (primera) jf3.getContentPane().add(new JLabel(new 
				ImageIcon("images/FruitShapes.jpg")),BorderLayout.CENTER);
			jf3.setSize(500,300);
			jf3.setLocation(0,0);
			jf3.setVisible(true);
            if (primera) jf3.addWindowListener(new WindowAdapter() {
                public void WindowClosing() {
					System.exit(0);
                }
			});
		}
	};		
	static ActionListener al_ok = new ActionListener() 
	{
		public void actionPerformed (ActionEvent actionEvent) 
		{
	
		// Each combo value becomes an oav fact body. Choosing india gives " (oav familia india)",
		// which is later asserted as "(assert (oav familia india))". Leaving no-valor gives " (oav
		// familia no-valor)", which the main loop skips.
		familia_select=combo_familia.getSelectedItem().toString().trim();
		command[0]=new StringBuffer().append(" (oav familia ").
			append(familia_select).append(")").toString();	
		cascara_select=combo_cascara.getSelectedItem().toString().trim();
		command[1]=new StringBuffer().append(" (oav cascara ").
			append(cascara_select).append(")").toString();
		semilla_select=combo_semilla.getSelectedItem().toString().trim();
			// The ñ form is replaced, so the asserted symbol is pequenna and contains only ASCII
			// letters.
			if (semilla_select.equalsIgnoreCase("pequeña"))	
				semilla_select="pequenna";
		command[2]=new StringBuffer().append("(oav semilla ").
			append(semilla_select).append(")").toString();
		textura_select=combo_textura.getSelectedItem().toString().trim();
		command[3]=new StringBuffer().append(" (oav textura ").
			append(textura_select).append(")").toString();	
		flor_select=combo_flor.getSelectedItem().toString().trim();
		command[4]=new StringBuffer().append(" (oav flor ").
			append(flor_select).append(")").toString();
		forma_select=combo_forma.getSelectedItem().toString().trim();
		command[5]=new StringBuffer().append(" (oav forma ").
			append(forma_select).append(")").toString();	
		color_in_select=combo_color_in.getSelectedItem().toString().trim();
		command[6]=new StringBuffer().append(" (oav color-inmaduro ").
			append(color_in_select).append(")").toString();
		color_ma_select=combo_color_ma.getSelectedItem().toString().trim();
		command[7]=new StringBuffer().append(" (oav color-maduro ").
			append(color_ma_select).append(")").toString();	
		grosor_select=
	    combo_grosor.getSelectedItem().toString().trim();
		command[8]=new StringBuffer().append(" (oav grosor-piel ").
			append(grosor_select).append(")").toString();

		// A slider at 0 stores the bare marker no-valor), which the main loop skips; a value of 45
		// stores " (dato p-medio 45)".
		pmedio_select=slider_pmedio.getValue();
		if (pmedio_select==0)
			command[9]="no-valor)";
		else
			command[9]=new StringBuffer().append(" (dato p-medio ").
				append(pmedio_select).append(")").toString();
		psemilla_select=slider_psemilla.getValue();
		if (psemilla_select==0)
			command[10]="no-valor)";
		else
			command[10]=new StringBuffer().append(" (dato p-semilla ").
				append(psemilla_select).append(")").toString();
		pcarne_select=slider_pcarne.getValue();	
		if (pcarne_select==0)
			command[11]="no-valor)";
		else
			command[11]=new StringBuffer().append(" (dato p-carne ").
				append(pcarne_select).append(")").toString();
		// p-piel is written into entry 12, the entry main polls, so this must stay the final
		// command write in the handler.
		ppiel_select=slider_ppiel.getValue();
		if (ppiel_select==0)
			command[12]="no-valor)";
		else
			command[12]=new StringBuffer().append(" (dato p-piel ").
				append(ppiel_select).append(")").toString();
		// Enforces the OK-then-RUN order; OK stays disabled until main re-enables it at the next
		// round.
		jb_run.setEnabled(true);
		jb_ok.setEnabled(false);
		}
	};

    /**
     * Metodo inicial para ejecutar la aplicacion.
     * 
     * @param args
     *            arreglo de parametros.
     * @throws Exception
     *             excepcion fatal lanzada.
     */
    
    public static void main(String[] args) throws Exception 
	{
		
		//Construccion Componentes Panel de Entrada
		panelEntradaDatos();
		textArea.setEditable(true);
		
		//Asociar eventos a manejadores
		jb_ok.addActionListener (al_ok);
		jb_run.addActionListener (al_run);	
		jb_im1.addActionListener (al_im1);
		jb_im2.addActionListener (al_im2);
		jb_im3.addActionListener (al_im3);
		jb_si1.addActionListener (al_si1);
		jb_no1.addActionListener (al_no);
		jb_si2.addActionListener (al_si2);
		jb_no2.addActionListener (al_no);
		jb_exit.addActionListener (al_exit);
		jb_nc.addActionListener (al_nc);

		//Paneles de imagenes y de fases de eliminacion de soluciones
		panel_images.add (jb_im1,BorderLayout.SOUTH);
		panel_images.add (jb_im2,BorderLayout.SOUTH);
		panel_images.add (jb_im3,BorderLayout.SOUTH);
		panel_images.setBorder (BorderFactory.createTitledBorder
			("Imágenes de referencia"));
		panel_images.setLayout( new GridLayout( 1,3 ) );	
		// panel_esnen
		panel_esnen.add (espace1,BorderLayout.CENTER);
		// The constraints have no effect once the GridLayout(1,3) below is set. The label and the
		// two buttons sit side by side in the order added.
		panel_esnen.add (jb_si1,BorderLayout.CENTER);
		panel_esnen.add (jb_no1,BorderLayout.CENTER);
		panel_esnen.setBorder (BorderFactory.createTitledBorder
			("Eliminar Soluiones que No Explican Nada"));
		panel_esnen.setLayout( new GridLayout( 1,3 ) );
		// panel_esnet
		panel_esnet.add (espace2,BorderLayout.SOUTH);
		panel_esnet.add (jb_si2,BorderLayout.SOUTH);
		panel_esnet.add (jb_no2,BorderLayout.SOUTH);
		panel_esnet.setBorder (BorderFactory.createTitledBorder
			("Eliminar Soluiones que No Explican Todo"));
		panel_esnet.setLayout( new GridLayout( 1,3 ) );

		// textArea
		spane.setBorder (BorderFactory.createTitledBorder
			("Fases de Ejecución"));
		//Construir Panel General
		panel.add(panel_datos,BorderLayout.CENTER);
		// panel keeps JPanel's default flow layout, so the BorderLayout constraints have no
		// effect. The sections wrap left to right, in the order added, within the 1030 by 740
		// frame.
		panel.add(panel_datos2,BorderLayout.SOUTH);
		panel.add(jb_run,BorderLayout.SOUTH);
		panel.add(panel_images,BorderLayout.CENTER);
		panel.add(panel_esnen,BorderLayout.WEST);	
		panel.add(panel_esnet,BorderLayout.WEST);
		panel.add(spane,BorderLayout.EAST);
		panel.add(jb_nc,BorderLayout.EAST);
		panel.add(jb_exit,BorderLayout.EAST);
												
		//Panel general de Interface de Usuario
        frame.addWindowListener(new WindowAdapter()
		{
            // Closing the main window ends the whole program, including the main thread's spin
            // loops.
            public void windowClosing(WindowEvent e)
			{
				System.exit(0);
            }
        });
		frame.getContentPane().add(panel,BorderLayout.CENTER);
			frame.setSize(1030,740);
			frame.setLocation(0,0);
            frame.setVisible(true);

		//Ejecutar Sistema Experto Aguacates
		aguacates laguacates = new aguacates();
		
		// One iteration per classification. The condition is checked only after the wait below has
		// seen nueva_clasif leave no, and only al_nc changes it, to si, so the loop ends only when
		// the process exits.
		do 
		{
			textArea.append("\n_____________________________\n"+
				"Nueva Clasificación:\n\n");	
			// Clearing command[12], pulsado_run and respuesta re-arms the three waits below, so
			// values left over from the previous round cannot let them pass.
			command[12]=null;
			pulsado_run=null;
			respuesta=null;
			contador=0;
			nueva_clasif="no";
			jb_ok.setEnabled(true);
			jb_run.setEnabled(false);
			jb_nc.setEnabled(false);
			jb_si1.setEnabled(false);
			jb_no1.setEnabled(false);
			jb_si2.setEnabled(false);
			jb_no2.setEnabled(false);

            /* obtener una instancia de JClips, suscribir y configurar */
            jClips = JClips.getInstance();
            // The observer is registered before init, load and run, so any output they send
            // reaches update.
            jClips.addObserver(laguacates);
            jClips.init();
 
            try
			{
                /*** Localizar la base de conocimiento ***/
                URL knowledgeURL = (aguacates.class).getResource(
					KNOWLEDGE_FILE);
                // getResource looks for the file beside this class on the class path. A missing
                // file raises FileNotFoundException, which the catch below reports before enabling
                // NUEVA CLASIFICACIÓN.
                if (knowledgeURL == null) 
				{
                    throw new FileNotFoundException(KNOWLEDGE_FILE);
                }	
                // Localizar la base de conocimiento
                File knowledgeFile = new File(new URI(knowledgeURL.toString()));

                /*** Cargar la base de conocimiento ***/
                jClips.load(knowledgeFile.getPath());
                /*** Inicializar el algoritmo de correspondencia ***/
                jClips.reset();

				// Spins until OK fills the command array; the break at the end means the asserting
				// body runs once per round.
				while (true)
				{
				if (command[12]==null)
					{
					}
				else
					{
					// Entries are asserted in index order, each wrapped as (assert ...), and each
					// is also printed to standard output.
					for (int i=0;i<command.length;i++)
						{
							// This test catches both the combo facts whose value is no-valor and
							// the bare slider marker.
							if (command[i].trim().endsWith("no-valor)"))
							{
							}
							else
							{
							System.out.println(new StringBuffer().append(
						"(assert ").append(command[i].trim()).append(")").toString());
							jClips.executeCommand(new StringBuffer().
								append("(assert ").append(command[i].trim())
								.append(")").toString());
							}
						}
						// Waits for RUN. The facts are already asserted at this point, so RUN only
						// starts rule firing.
						while (pulsado_run==null)
						{
						} 
						/*** Disparar las reglas ***/
						jClips.run();
						// The first elimination question becomes answerable only after run
						// returns.
						jb_si1.setEnabled(true);
						jb_no1.setEnabled(true);
						while (respuesta==null)
						{
						}
						// NO issues halt and skips both elimination phases. SI asserts the phase
						// fact and runs again.
						if (respuesta.equalsIgnoreCase("no"))	
							{
							jClips.executeCommand("(halt)");
							}
						else if (respuesta.equalsIgnoreCase("si1"))
							{
							jClips.
							executeCommand("(assert (fase eliminar-2))");
							jClips.run();		
							// Cleared so the second wait blocks for a fresh answer instead of
							// seeing si1 again.
							respuesta=null;
							jb_si1.setEnabled(false);
							jb_no1.setEnabled(false);
							jb_si2.setEnabled(true);
							jb_no2.setEnabled(true);
							// Only si2 or no can arrive here, because the first SI/NO pair is
							// disabled.
							while (respuesta==null)
							{
							}
							System.out.println(respuesta);
							if (respuesta.equalsIgnoreCase("no"))	
								{
								jClips.executeCommand("(halt)");
								}
							else if (respuesta.equalsIgnoreCase("si2"))
								{
								jClips.
								executeCommand("(assert (fase eliminar-3))");
								jClips.run();
								}
							jb_si2.setEnabled(false);
							jb_no2.setEnabled(false);
							}
						// Leaves the polling loop after one full pass.
						break;
						}
					}
				// Reached after either answer path. Enabling NUEVA CLASIFICACIÓN is what lets the
				// round end.
				jb_si1.setEnabled(false);
				jb_no1.setEnabled(false);
				jb_nc.setEnabled(true);
                }
				//Excepciones
				catch(Exception ex)
				{ex.printStackTrace(System.err);
				// A failure in loading or running still enables NUEVA CLASIFICACIÓN, so the user
				// can start over.
				jb_nc.setEnabled(true);}
				
			//Nueva Clasificacion	
            while (nueva_clasif.equalsIgnoreCase("no"))
				{
				}				
			//Eliminar Elementos
			System.gc();
            // The engine is cleared and released before the next round calls getInstance and init
            // again.
            jClips.clear();
            jClips.deallocate();
		}
		while (nueva_clasif.equalsIgnoreCase("si"));
		System.exit(0);
	}
}
