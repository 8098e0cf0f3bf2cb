/*
 * Shows a small Swing window where the user picks an image through a file dialog; the chosen path
 * goes into the text field and arms the Aceptar button. Clicking Aceptar hides and disposes the
 * window, builds an Imagen from the path, calls binarizarImagen(100) and writes the image from
 * imprimirImagen to one fixed PNG file. The Seleccionar listener owns Aceptar's listener list,
 * clearing it on each approved selection and adding one converter for the path it settled on.
 * Aceptar does nothing until a selection has been approved.
 */
package binaryConverter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

public class FileChooser extends JFrame {

    private JPanel contentPane;
    private JTextField textField;
    private JTextArea textArea;

    public FileChooser() {
        setTitle("Abrir Archivo");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setBounds(100, 100, 450, 150);
        contentPane = new JPanel();
        // With no layout manager, each component shows only where its setBounds call places it.
        contentPane.setLayout(null);
        setContentPane(contentPane);

        textField = new JTextField();
        textField.setToolTipText("Inserta la ruta del fichero de audio");
        textField.setBounds(52, 26, 209, 20);
        contentPane.add(textField);
        textField.setColumns(10);

        JButton btnSeleccionar = new JButton("Seleccionar...");
        btnSeleccionar.setBounds(288, 25, 109, 23);
        contentPane.add(btnSeleccionar);

        JButton btnAceptar = new JButton("Aceptar");
        btnAceptar.setBounds(160, 60, 109, 23);
        contentPane.add(btnAceptar);

        btnSeleccionar.addActionListener(new ActionListener() {
            String p = "";

            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES); //se podrán seleccionar archivos y carpetas
                FileNameExtensionFilter filtro = new FileNameExtensionFilter("*.JPG",
                        "jpg");
                FileNameExtensionFilter filtro1 = new FileNameExtensionFilter("*.JPEG",
                        "jpeg");
                // The second setFileFilter call leaves the JPEG filter selected when the dialog
                // opens.
                fc.setFileFilter(filtro);
                fc.setFileFilter(filtro1);
                int seleccion = fc.showOpenDialog(contentPane);
                // si el usuario, pincha en aceptar
                if (seleccion == JFileChooser.APPROVE_OPTION) {
                    // Runs on every approved selection, before the existence check, so if the
                    // retry dialog below is cancelled, Aceptar is left with no listener at all.
                    for (ActionListener l : btnAceptar.getActionListeners()) {
                        btnAceptar.removeActionListener(l);
                    }
                    //aquí obtengo el archivo seleccionado
                    File fichero = fc.getSelectedFile();
                    //muestro la ruta en el campo de texto
                    textField.setText(fichero.getAbsolutePath());

                    try {
                        if (fichero.exists()) {
                            // Each backslash is doubled before the path reaches Imagen, so
                            // "C:\img\a.jpg" becomes "C:\\img\\a.jpg"; the captured value is fixed
                            // for the listener below.
                            String aux = fichero.getAbsolutePath().replace("\\",
                                    "\\\\");

                            // Each approved selection replaces the listener on Aceptar, so one
                            // click converts the file chosen last, once.
                            btnAceptar.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    // The window is closed before the conversion runs, so its
                                    // result shows only on the console and in the written file.
                                    setVisible(false);
                                    dispose();
                                    Imagen obj = new Imagen(aux);

                                    obj.binarizarImagen(100);
                                    BufferedImage img = obj.imprimirImagen();
                                    try {
                                        // Every run overwrites the same salida.png; a failed write
                                        // is reported and the message below doesn't print.
                                        ImageIO.write(img,
                                                "png",
                                                new File("C:\\Users\\usuario\\OneDrive - Organizacion\\Universidad\\Cuarto\\TFG-Proyecto\\developer\\prototipo\\p5\\salida.png"));
                                    } catch (IOException e2) {
                                        System.out.println("No se ha podido crear la imagen");
                                        return;
                                    }
                                    System.out.println("la imagen se ha creado");
                                }
                            });
                        }else{
                            // Reached when the typed-in or selected name does not exist; the
                            // dialog is reopened with the same chooser, keeping its filters and
                            // folder.
                            boolean flag = false;

                            // The loop ends once the selected file exists; cancelling the
                            // dialog leaves with no file to convert.
                            while (flag==false){
                                System.out.println("El archivo no existe");
                                textField.setText("");
                                // Returning here skips adding any listener, after Aceptar's
                                // listeners were already removed above.
                                if (fc.showOpenDialog(contentPane) != JFileChooser.APPROVE_OPTION) {
                                    return;
                                }
                                File faux = fc.getSelectedFile();
                                textField.setText(faux.getAbsolutePath());
                                if (faux.exists()) {
                                    flag = true;
                                }
                            }

                            // Reads the path back from the text field, which at this point holds
                            // the absolute path of the existing file found by the loop.
                            String aux = textField.getText().replace("\\",
                                    "\\\\");

                            // Does the same conversion and write as the listener in the
                            // existing-file branch, using the path picked in the retry loop.
                            btnAceptar.addActionListener(new ActionListener() {
                                public void actionPerformed(ActionEvent e) {
                                    setVisible(false);
                                    dispose();
                                    Imagen obj = new Imagen(aux);

                                    obj.binarizarImagen(100);
                                    BufferedImage img = obj.imprimirImagen();
                                    try {
                                        ImageIO.write(img,
                                                "png",
                                                new File("C:\\Users\\usuario\\OneDrive - Organizacion\\Universidad\\Cuarto\\TFG-Proyecto\\developer\\prototipo\\p5\\salida.png"));
                                    } catch (IOException e2) {
                                        System.out.println("No se ha podido crear la imagen");
                                        return;
                                    }
                                    System.out.println("la imagen se ha creado");
                                }
                            });
                        }
                    }catch (Exception e1){}
                }
            }
        });

    }

    /**
     * Only builds and shows the window; all conversion work happens later inside the button
     * listeners.
     */
    public static void main(String[] args) {
        new FileChooser().setVisible(true);
    }
}
