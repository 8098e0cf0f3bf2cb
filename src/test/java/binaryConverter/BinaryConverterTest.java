/*
 * Runs the whole converter end to end. It writes a three-pixel PNG to a temporary folder and
 * passes its path, 7 and a file name to BinaryConverter.main. It then reads back the two PNG files
 * that the run is expected to leave in a fixed folder and checks that each pixel is black or
 * white.
 */
package binaryConverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BinaryConverterTest {

    static final String CARPETA = "C:\\Users\\usuario\\Desktop\\prototipo\\cliente\\img\\";

    @Test
    void escribeLasDosSalidasBinarizadas(@TempDir Path dir) throws Exception {
        // Grises 100 y 101 a ambos lados del umbral; el azul puro tiene media 85.
        BufferedImage entrada = new BufferedImage(3, 1, BufferedImage.TYPE_INT_RGB);
        entrada.setRGB(0, 0, 0x646464);
        entrada.setRGB(1, 0, 0x656565);
        entrada.setRGB(2, 0, 0x0000FF);
        File imagen = dir.resolve("foto.png").toFile();
        ImageIO.write(entrada, "png", imagen);

        File fin = new File(CARPETA + "resultados\\7_foto.v1Salida.png");
        File temporal = new File(CARPETA + "salidaTemporal.png");
        try {
            BinaryConverter.main(new String[] {imagen.getPath(), "7", "foto.v1.jpg"});
            for (File salida : new File[] {fin, temporal}) {
                BufferedImage img = ImageIO.read(salida);
                // Masking with 0xFFFFFF drops the alpha byte that getRGB returns, so only the
                // colour is compared.
                assertEquals(0x000000, img.getRGB(0, 0) & 0xFFFFFF);
                assertEquals(0xFFFFFF, img.getRGB(1, 0) & 0xFFFFFF);
                assertEquals(0x000000, img.getRGB(2, 0) & 0xFFFFFF);
            }
        } finally {
            // These deletions run even when an assertion fails, and deleteIfExists tolerates a
            // file that was never written.
            Files.deleteIfExists(fin.toPath());
            Files.deleteIfExists(temporal.toPath());
        }
    }
}
