/*
 * Checks Imagen directly: a missing path must fail at construction, and a greyscale PNG must be
 * binarized by its own grey levels.
 */
package binaryConverter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImagenTest {

    @Test
    void unaRutaQueNoExisteFalla() {
        // Either failure from the constructor, an UncheckedIOException from the read or an
        // IllegalArgumentException on a null result, is a RuntimeException.
        assertThrows(RuntimeException.class, () -> new Imagen("no-existe.jpg"));
    }

    @Test
    void unaImagenEnGrisesUsaSuNivelDeGris(@TempDir Path dir) throws Exception {
        BufferedImage gris = new BufferedImage(2, 1, BufferedImage.TYPE_BYTE_GRAY);
        gris.getRaster().setSample(0, 0, 0, 100);
        gris.getRaster().setSample(1, 0, 0, 101);
        File archivo = dir.resolve("gris.png").toFile();
        ImageIO.write(gris, "png", archivo);

        Imagen obj = new Imagen(archivo.getPath());
        // With threshold 100, grey 100 is not above it and turns black, while 101 turns white.
        obj.binarizarImagen(100);
        BufferedImage img = obj.imprimirImagen();
        assertEquals(0x000000, img.getRGB(0, 0) & 0xFFFFFF);
        assertEquals(0xFFFFFF, img.getRGB(1, 0) & 0xFFFFFF);
    }
}
