/*
 * Converts the image at path args[0] with Imagen.binarizarImagen(100) and writes the BufferedImage
 * from imprimirImagen as PNG twice: to a results file named from args[1] and args[2], and to one
 * fixed temporary file.
 */
package binaryConverter;

import java.applet.Applet;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BinaryConverter extends Applet {

    public static void main(String[] args) throws IOException {

        Imagen obj = new Imagen(args[0]);
        String code = args[1];
        String name = args[2];
        // Drops only the last extension, so "foto.v1.jpg" becomes "foto.v1".
        name = name.replaceFirst("[.][^.]+$", "");

        obj.binarizarImagen(100);
        BufferedImage img = obj.imprimirImagen();

        String newName = code+"_"+name+"Salida"+".png";

        //Salida final
        ImageIO.write(img,"png", new File("C:\\Users\\usuario\\Desktop\\prototipo\\cliente\\img\\resultados\\"+newName));

        //Salida p5
        ImageIO.write(img,"png",new File("C:\\Users\\usuario\\Desktop\\prototipo\\cliente\\img\\salidaTemporal.png"));
    }
}
