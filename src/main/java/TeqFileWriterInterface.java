/** Marker interface for writers of *.teq files */

public interface TeqFileWriterInterface {
}
