/*
 * Drives the file-chooser window through Swing. It starts FileChooser.main, finds the frame and
 * its two buttons by their text, clicks them on the event thread and answers each file dialog that
 * opens. It checks that cancelling ends the prompt, that a missing file makes the dialog ask
 * again, and that Aceptar converts only the last file picked and reports it once. The helpers poll
 * for windows and components because these appear asynchronously.
 */
package binaryConverter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileChooserTest {

    @Test
    void aceptarConvierteElUltimoArchivoElegido(@TempDir Path dir) throws Exception {
        File clara = imagen(dir.resolve("clara.png").toFile(), 0xC8C8C8, 0xC8C8C8);
        File mixta = imagen(dir.resolve("mixta.png").toFile(), 0x323232, 0xC8C8C8);
        File salida = new File("C:\\Users\\usuario\\OneDrive - Organizacion\\Universidad\\Cuarto\\TFG-Proyecto\\developer\\prototipo\\p5\\salida.png");
        PrintStream consola = System.out;
        ByteArrayOutputStream impreso = new ByteArrayOutputStream();
        // Standard output is redirected so the completion message can be counted, and the original
        // stream is kept so it can be restored.
        System.setOut(new PrintStream(impreso, true));
        try {
            FileChooser.main(new String[0]);
            Frame ventana = esperar(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof FileChooser && f.isShowing()) {
                        return f;
                    }
                }
                return null;
            });
            JButton seleccionar = (JButton) buscar(ventana, boton("Seleccionar..."));
            JButton aceptar = (JButton) buscar(ventana, boton("Aceptar"));

            // Cancelar el dialogo que se reabre deja de pedir un archivo.
            SwingUtilities.invokeLater(seleccionar::doClick);
            elegir(dir.resolve("no-existe.jpg").toFile());
            elegir(null);
            // Queuing an empty task and waiting for it lets pending events run before the test
            // checks that no dialog is left.
            SwingUtilities.invokeAndWait(() -> { });
            assertEquals(null, buscarDialogo());

            SwingUtilities.invokeLater(seleccionar::doClick);
            elegir(dir.resolve("no-existe.jpg").toFile());
            // The missing file reopens the dialog, and clara is then accepted.
            elegir(clara);
            SwingUtilities.invokeLater(seleccionar::doClick);
            // This second pick replaces clara, so Aceptar must convert mixta.
            elegir(mixta);
            SwingUtilities.invokeAndWait(aceptar::doClick);

            BufferedImage img = ImageIO.read(salida);
            // clara is light grey in both pixels, so a black left pixel shows that mixta, whose
            // left pixel is dark, was converted.
            assertEquals(0x000000, img.getRGB(0, 0) & 0xFFFFFF);
            assertEquals(0xFFFFFF, img.getRGB(1, 0) & 0xFFFFFF);
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one
            // counts the message: text ending with it once gives two pieces, which is one
            // occurrence.
            assertEquals(1, impreso.toString().split("la imagen se ha creado", -1).length - 1);
        } finally {
            // Restores the console even when the test fails, so later output is not swallowed.
            System.setOut(consola);
            Files.deleteIfExists(salida.toPath());
        }
    }

    /**
     * Writes a 2 by 1 PNG with the given left and right colours and returns the same file.
     */
    static File imagen(File archivo, int izquierda, int derecha) throws Exception {
        BufferedImage img = new BufferedImage(2, 1, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, izquierda);
        img.setRGB(1, 0, derecha);
        ImageIO.write(img, "png", archivo);
        return archivo;
    }

    // Espera al dialogo de archivos que esta abierto, elige el archivo (o cancela, con null) y
    // espera a que se cierre.
    static void elegir(File archivo) throws Exception {
        JDialog dialogo = esperar(FileChooserTest::buscarDialogo);
        JFileChooser fc = (JFileChooser) esperar(() -> buscar(dialogo, c -> c instanceof JFileChooser));
        // The chooser is answered on the event thread, as Swing components expect.
        SwingUtilities.invokeAndWait(() -> {
            if (archivo == null) {
                fc.cancelSelection();
                return;
            }
            fc.setSelectedFile(archivo);
            fc.approveSelection();
        });
        // Yields the dialog once it is hidden, which ends the wait, while null keeps polling.
        esperar(() -> dialogo.isShowing() ? null : dialogo);
    }

    /**
     * Window.getWindows also lists hidden windows, so only a showing JDialog counts; it returns
     * null when none is open.
     */
    static JDialog buscarDialogo() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return (JDialog) w;
            }
        }
        return null;
    }

    static Predicate<Component> boton(String texto) {
        return c -> c instanceof JButton && texto.equals(((JButton) c).getText());
    }

    /**
     * Searches nested containers depth first and returns the first match, or null.
     */
    static Component buscar(Container padre, Predicate<Component> condicion) {
        for (Component c : padre.getComponents()) {
            if (condicion.test(c)) {
                return c;
            }
            if (c instanceof Container) {
                Component encontrado = buscar((Container) c, condicion);
                if (encontrado != null) {
                    return encontrado;
                }
            }
        }
        return null;
    }

    /**
     * Polls up to 200 times with 50 ms pauses, about ten seconds in all, until the supplier gives
     * a non-null value.
     */
    static <T> T esperar(Supplier<T> condicion) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T valor = condicion.get();
            if (valor != null) {
                return valor;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No aparece a tiempo");
    }
}
