package dormerix.career;

// Empty class.
final class Placeholder {
    public Placeholder() {}
}
