#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): lays the sources that are in the build, unpacks the
# AARs that Maven copied to target/aars, rewrites their resources for Debian's aapt (v1), and
# packages the app's resources with them into target/resources.ap_ and the library R classes.
# Usage: build/android-res.sh "<first-commit files left out of the build, relative to src/main/java>"
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# Sources: a link tree of src/main/java without the files left out for now.
rm -rf "$T/sources" && mkdir -p "$T/sources"
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \)) | while read -r f; do
  f=${f#./}
  case " $(echo $1) " in *" $f "*) continue ;; esac
  mkdir -p "$T/sources/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/sources/$f"
done

rm -rf "$T/aar" "$T/aar-res" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aar-res" "$T/classes" "$T/generated-sources/r"
packages=()
resdirs=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true; fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
  [ -d "$dir/res" ] || continue
  res="$T/aar-res/$name"
  cp -r "$dir/res" "$res"
  # aapt v1 knows no resources of API 30 and above.
  find "$res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  # Material's macros: drop the definitions and put each value where it is used.
  macros=$(cat "$res"/values*/*.xml 2>/dev/null | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' || true)
  find "$res" -name '*.xml' -print0 | MACROS="$macros" xargs -0r perl -pi -e '
    BEGIN { %m = map { split /\t/ } split /\n/, $ENV{MACROS}; }
    s/<macro name="[^"]+">[^<]*<\/macro>//g;
    s/\@macro\/([\w.]+)/$m{$1}/g;
    s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
    s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
    s/<attr name="(android:[^"]+)" format="[^"]*"/<attr name="$1"/g;
    s/<dimen name="([^"]+)">([\d.]+%)<\/dimen>/<item name="$1" type="dimen" format="fraction">$2<\/item>/g;
  '
  if [ -d "$res/layout" ]; then find "$res"/layout* -name '*.xml' -print0 | xargs -0r perl -pi -e 's/"\@id\//"\@+id\//g'; fi
  resdirs+=(-S "$res")
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The app's own R.java is first-commit code.
rm -f "$T/generated-sources/r/com/example/pstvcm/R.java"
