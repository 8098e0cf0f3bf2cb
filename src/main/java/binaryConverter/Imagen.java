package binaryConverter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

public class Imagen {

    private BufferedImage imagen;

    public Imagen(String ruta) {
        try {
            imagen = ImageIO.read(new File(ruta));
        } catch (IOException e) {
            throw new UncheckedIOException("No se puede leer la imagen " + ruta, e);
        }
        // ImageIO.read returns null instead of throwing when no reader recognizes the file.
        if (imagen == null) {
            throw new IllegalArgumentException("No se puede leer la imagen " + ruta);
        }
    }

    // Cada pixel queda blanco si su nivel de gris (media de rojo, verde y azul) supera el umbral,
    // y negro en otro caso.
    public void binarizarImagen(int umbral) {
        BufferedImage binaria = new BufferedImage(imagen.getWidth(), imagen.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        // Dibujada en RGB, una imagen en grises conserva su nivel de gris, que getRGB cambiaria.
        binaria.getGraphics().drawImage(imagen, 0, 0, null);
        for (int y = 0; y < imagen.getHeight(); y++) {
            for (int x = 0; x < imagen.getWidth(); x++) {
                int rgb = binaria.getRGB(x, y);
                // Integer division truncates, so pure blue 0x0000FF gives 255 / 3 = 85.
                int gris = (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
                binaria.setRGB(x, y, gris > umbral ? 0xFFFFFF : 0x000000);
            }
        }
        // The original is replaced, so calling this again binarizes the already black-and-white
        // result.
        imagen = binaria;
    }

    public BufferedImage imprimirImagen() {
        return imagen;
    }
}
